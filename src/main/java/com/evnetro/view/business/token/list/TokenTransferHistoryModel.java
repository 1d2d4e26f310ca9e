/*
 * Requests one page of token transfer records from TOKEN_TRANSFER_RECORD, sending page and
 * pageSize as string parameters, and hands the response to the caller's callback.
 */
package com.evnetro.view.business.token.list;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * 精华转账信息列表
 */
public class TokenTransferHistoryModel extends BaseModel {

    public TokenTransferHistoryModel(Context context) {
        super(context);
    }

    /**
     * Parameters are strings, so callers convert numbers first, as in page + "".
     */
    public void messageList(String page, String pageSize, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("page", page);
        netClient.addParam("pageSize", pageSize);
        netClient.send(NetApi.URL.TOKEN_TRANSFER_RECORD, callBack);
    }
}
