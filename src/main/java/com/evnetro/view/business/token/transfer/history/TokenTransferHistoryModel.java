/*
 * Requests one page of records from the TOKEN_MESSAGE endpoint, passing page and pageSize as
 * string parameters and handing the reply to the caller's callback.
 */
package com.evnetro.view.business.token.transfer.history;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class TokenTransferHistoryModel extends BaseModel {

    public TokenTransferHistoryModel(Context mContext) {
        super(mContext);
    }

    /**
     * Both values are strings; the caller formats the numbers.
     */
    public void messageList(String page, String pageSize, HttpRequestCallBack httpRequestCallBack) {
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("page", page);
        mClient.addParam("pageSize", pageSize);
        mClient.send(NetApi.URL.TOKEN_MESSAGE, httpRequestCallBack);
    }
}
