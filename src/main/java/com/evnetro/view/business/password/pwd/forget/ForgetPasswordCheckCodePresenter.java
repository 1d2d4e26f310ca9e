/*
 * Connects the forgot-password screen to its model: it checks input with PasswordPresenter, sends
 * the request through ForgetPasswordCheckCodeModel, and reports success to the view passed in with
 * each call. Input that fails a check returns early and no request is made.
 */
package com.evnetro.view.business.password.pwd.forget;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ExceptionUtil;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.password.PasswordPresenter;
import com.evnetro.view.common.BasePresenter;

/**
 * 忘记密码查询验证码
 */
public class ForgetPasswordCheckCodePresenter extends BasePresenter {

    private final ForgetPasswordCheckCodeModel mModel;
    private final PasswordPresenter passwordPresenter;

    public ForgetPasswordCheckCodePresenter(Context mContext) {
        super(mContext);
        mModel = new ForgetPasswordCheckCodeModel(mContext);
        passwordPresenter = new PasswordPresenter(mContext);
    }

    public void queryCheckCode(String mobile, final ForgetPasswordCheckCodeView mView) {
        // The method goes on only if checkMobile returns true; otherwise it returns and no request
        // is sent.
        if (!passwordPresenter.checkMobile(mobile)) {
            return;
        }
        mModel.queryCheckCode(mobile, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The response body is not read here; success only starts the countdown on the
                // view.
                mView.queryVerifyCodeSuccess();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // On a send-code failure, the message from the server entity is shown in a dialog.
                ExceptionUtil.showDialog(entity.getMessage());
            }
        }.setIsShowException(false));

    }

    public void verifyCheckCode(String mobile, String verifyCode, final ForgetPasswordCheckCodeView mView) {
        // Short-circuit order: the mobile number is checked first, and the code is checked only if
        // the number passes.
        if (!passwordPresenter.checkMobile(mobile) || !passwordPresenter.checkVerifyCode(verifyCode)) {
            return;
        }
        mModel.verifyCheckCode(mobile, verifyCode, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The reset token is read as a String from the response JSON under the
                // resetPwdToken key and is handed to the view unchanged.
                String resetPwdToken = JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                        TypeToken.get(String.class).getType(), "resetPwdToken");
                mView.verifyCheckCodeSuccess(resetPwdToken);
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }
}
