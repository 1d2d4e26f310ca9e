/*
 * Wraps the three login-related server requests. Each method takes a client from
 * ClientFactory.getInstance(), adds its form parameters and sends them to one NetApi URL, handing
 * the response to the caller's callback. Nothing is validated or transformed here; the presenter
 * checks input and hashes the password before calling.
 */
package com.evnetro.view.business.login;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class LoginModel extends BaseModel {

    public LoginModel(Context mContext) {
        super(mContext);
    }

    /**
     * 密码登陆
     *
     * @param mobile   手机号
     * @param password 密码
     * @param callBack callback
     */
    public void login(String mobile, String password, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        // The password is sent as given; LoginPresenter passes an MD5 hash rather than the typed
        // text.
        client.addParam("password", password);
        client.send(NetApi.URL.LOGIN, callBack);
    }

    /**
     * 获取验证码
     *
     * @param mobile   手机号
     * @param callBack callback
     */
    public void queryCheckCode(String mobile, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.SEND_LOGIN_CODE, callBack);
    }

    /**
     * 验证码登陆
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @param callBack   callback
     */
    public void loginByCode(String mobile, String verifyCode, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.addParam("verifyCode", verifyCode);
        client.send(NetApi.URL.LOGIN_BY_CODE, callBack);
    }
}
