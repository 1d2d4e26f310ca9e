/*
 * Sends the two forgot-password requests: one sends an SMS code to a mobile number, the other
 * checks a number-and-code pair. Each method gets a client from ClientFactory, adds form
 * parameters and sends them to a NetApi URL. Handling of the result is left to the caller's
 * callback.
 */
package com.evnetro.view.business.password.pwd.forget;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * 忘记密码查询验证码
 */
public class ForgetPasswordCheckCodeModel extends BaseModel {

    public ForgetPasswordCheckCodeModel(Context mContext) {
        super(mContext);
    }

    /**
     * The mobile number is sent as given; the presenter checks it before calling here.
     */
    public void queryCheckCode(String mobile, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.send(NetApi.URL.SEND_FIND_PWD_CODE, callBack);
    }

    /**
     * Both parameters go into the same request, so the server checks the code against that number.
     */
    public void verifyCheckCode(String mobile, String verifyCode, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("mobile", mobile);
        netClient.addParam("verifyCode", verifyCode);
        netClient.send(NetApi.URL.VALID_FIND_PWD_CODE, callBack);
    }
}
