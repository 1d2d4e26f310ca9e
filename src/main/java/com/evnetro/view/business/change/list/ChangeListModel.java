/*
 * Sends the paged request for the user's codes. It adds page, pageSize and status to the client
 * from ClientFactory, posts them to PHONE_RECHARGE_LIST, and delivers the outcome to the given
 * callback.
 */
package com.evnetro.view.business.change.list;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class ChangeListModel extends BaseModel {

    public ChangeListModel(Context context) {
        super(context);
    }

    public void changeList(String status, String page, String pageSize, HttpRequestCallBack back) {
        NetClient mClient = ClientFactory.getInstance();
        mClient.addParam("page", page);
        mClient.addParam("pageSize", pageSize);
        mClient.addParam("status", status);//1:已确认 2：确认中 3:已使用 4:已过期
        mClient.send(NetApi.URL.PHONE_RECHARGE_LIST, back);
    }
}
