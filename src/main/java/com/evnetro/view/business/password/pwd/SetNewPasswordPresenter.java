/*
 * Checks that the two password entries match, then sends the MD5 hash of the password, the mobile
 * number and the reset token through SetNewPasswordModel, and tells the view on success.
 */
package com.evnetro.view.business.password.pwd;

import android.content.Context;

import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;
import com.evnetro.view.common.CommonPresenter;

/**
 * 模块名：重置密码2 - 设置新密码
 */
public class SetNewPasswordPresenter extends BasePresenter {

    private final SetNewPasswordModel mModel;
    private final CommonPresenter mCommonPresenter;

    public SetNewPasswordPresenter(Context context) {
        super(context);
        mModel = new SetNewPasswordModel(context);
        mCommonPresenter = new CommonPresenter(context);
    }

    public void setNewPassword(final String mobile, final String pwd, final String pwdConfirm, String resetPwdToken, final SetNewPasswordView mView) {
        // pwd must not be null. On a mismatch only a toast is shown and no request is sent.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtil.showShort("两次密码不一致");
            return;
        }

        // Only pwd is hashed and sent; pwdConfirm has already been shown to be equal.
        mModel.setNewPassword(mobile, MD5Utils.md5(pwd), resetPwdToken, new HttpRequestCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        // Reached only on a successful response.
                        mView.resetSuccess();
                    }

                    @Override
                    public void onError(HttpClientEntity data) {

                    }
                }
        );
    }

}
