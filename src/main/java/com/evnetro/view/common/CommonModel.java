/*
 * Model that sends the account-detail request to the USER_INFO endpoint for CommonPresenter.
 */
package com.evnetro.view.common;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.callback.HttpRequestCallBack;

public class CommonModel extends BaseModel {

    public CommonModel(Context context) {
        super(context);
    }

    /**
     *查询用户信息
     */
    public void queryAccountDetail(HttpRequestCallBack requestCallBack) {
        // The callback passed in does all parsing and result handling.
        ClientFactory.getInstance()
                .send(NetApi.URL.USER_INFO, requestCallBack);
    }

}
