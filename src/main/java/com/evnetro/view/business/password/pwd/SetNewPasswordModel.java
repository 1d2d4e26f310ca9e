/*
 * Sends the reset-password request: mobile, password and reset token go as parameters to
 * NetApi.URL.RESET_PASSWORD, and the callback receives the result.
 */
package com.evnetro.view.business.password.pwd;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * 模块名：重置密码2 - 设置新密码
 */
public class SetNewPasswordModel extends BaseModel {

    public SetNewPasswordModel(Context context) {
        super(context);
    }

    public void setNewPassword(String mobile, String pwd, String resetPwdToken, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        // The value is sent as given; SetNewPasswordPresenter passes an MD5 hash, not the typed
        // text.
        client.addParam("password", pwd);
        client.addParam("resetPwdToken", resetPwdToken);
        client.send(NetApi.URL.RESET_PASSWORD, callBack);
    }
}
