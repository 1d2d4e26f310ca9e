/*
 * Validates reset-password input; each check shows a dialog with a prompt and returns false at the
 * first failure.
 */
package com.evnetro.view.business.password;

import android.content.Context;
import android.text.TextUtils;

import com.evnetro.utils.ExceptionUtil;
import com.evnetro.utils.VerifyUtil;
import com.evnetro.view.common.BasePresenter;

/**
 * 模块名：重置密码
 */
public class PasswordPresenter extends BasePresenter {

    public PasswordPresenter(Context context) {
        super(context);
    }

    //判断手机号是否不符合规则
    public boolean checkMobile(String mobile) {
        // Null or empty input is reported before the format check, so VerifyUtil only sees
        // non-empty text.
        if (TextUtils.isEmpty(mobile)) {
            ExceptionUtil.showDialog("请输入手机号码");
            return false;
        }
        if (!VerifyUtil.isMobileNumber(mobile)) {
            ExceptionUtil.showDialog("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    public boolean checkVerifyCode(String verifyCode) {
        // Only presence is checked here, not length or format.
        if (TextUtils.isEmpty(verifyCode)) {
            ExceptionUtil.showDialog("请输入验证码");
            return false;
        }
        return true;
    }
}
