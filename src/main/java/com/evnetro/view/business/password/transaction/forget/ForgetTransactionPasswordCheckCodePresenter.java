/*
 * Validates the mobile number and SMS code locally through PasswordPresenter before any network
 * call. It then drives the model's two requests and reports results to the view interface passed
 * on each call. A failed local check returns without anything further from this class. Requesting
 * a code leads to queryVerifyCodeSuccess, and verifying one extracts the reset token for
 * verifyCheckCodeSuccess.
 */
package com.evnetro.view.business.password.transaction.forget;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ExceptionUtil;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.password.PasswordPresenter;
import com.evnetro.view.common.BasePresenter;

import java.lang.reflect.Type;

/**
 * <p>Description: 忘记交易密码：短信密码 </p>
 */
public class ForgetTransactionPasswordCheckCodePresenter extends BasePresenter {
    private final ForgetTransactionPasswordCheckCodeModel mModel;
    /**
     * Used here only for its input checks, checkMobile and checkVerifyCode.
     */
    private final PasswordPresenter passwordPresenter;

    public ForgetTransactionPasswordCheckCodePresenter(Context context) {
        super(context);
        mModel = new ForgetTransactionPasswordCheckCodeModel(context);
        passwordPresenter = new PasswordPresenter(context);
    }


    //获取验证码
    public void queryCheckCode(String mobile, final ForgetTransactionPasswordCheckCodeView mView) {
        //验证手机号的输入
        if (!passwordPresenter.checkMobile(mobile)) {
            return;
        }
        mModel.queryCheckCode(mobile,
                new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity response) {
                        mView.queryVerifyCodeSuccess();
                    }

                    @Override
                    public void onError(HttpClientEntity response) {
                        // Server failures for code requests are shown as a dialog with the
                        // response message; the callback is set with setIsShowException(false)
                        // before it is handed to the model.
                        ExceptionUtil.showDialog(response.getMessage());
                    }
                }.setIsShowException(false));

    }

    //鉴定验证码
    public void verifyCheckCode(String mobile, String verifyCode, final ForgetTransactionPasswordCheckCodeView mView) {
        // The mobile is checked again here, so verification never runs with a number that would
        // fail the request step.
        if (!passwordPresenter.checkMobile(mobile)) {
            return;
        }
        if (!passwordPresenter.checkVerifyCode(verifyCode)) {
            return;
        }
        mModel.verifyCheckCode(mobile, verifyCode, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity response) {
                Type type = TypeToken.get(String.class).getType();
                // Reads the resetPwdToken key from the response data as a String; this token is
                // what the set-password screen receives.
                String resetPwdToken = JsonAnalysis.analysisJsonByDataKey(response.getJsonData(), type, "resetPwdToken");
                mView.verifyCheckCodeSuccess(resetPwdToken);
            }

            @Override
            public void onError(HttpClientEntity response) {

            }
        });
    }

}
