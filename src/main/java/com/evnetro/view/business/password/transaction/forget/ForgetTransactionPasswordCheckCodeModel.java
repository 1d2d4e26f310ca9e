/*
 * Builds the two SMS-code requests for the forgot-transaction-password flow. Each one takes a
 * client from ClientFactory, adds its form parameters (the mobile, plus the code when verifying)
 * and sends to a NetApi URL. The response goes to the caller's callback.
 */
package com.evnetro.view.business.password.transaction.forget;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * <p>Description: 忘记交易密码：短信密码 </p>
 */
public class ForgetTransactionPasswordCheckCodeModel extends BaseModel {
    public ForgetTransactionPasswordCheckCodeModel(Context context) {
        super(context);
    }

    public void queryCheckCode(String mobile,HttpRequestCallBack call){
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.SEND_WITHDRAW_CODE,call);
    }

    public void verifyCheckCode(String mobile ,String verifyCode,HttpRequestCallBack call) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.addParam("verifyCode", verifyCode);
        client.send(NetApi.URL.VALID_WITHDRAW_CODE,call);
    }
}
