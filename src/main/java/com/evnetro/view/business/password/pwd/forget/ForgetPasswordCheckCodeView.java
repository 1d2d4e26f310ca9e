/*
 * Callbacks the presenter calls after the send-code or verify-code request succeeds.
 */
package com.evnetro.view.business.password.pwd.forget;

/**
 * 忘记密码查询验证码
 */
public interface ForgetPasswordCheckCodeView {
    void queryVerifyCodeSuccess();

    void verifyCheckCodeSuccess(String resetPwdToken);
}
