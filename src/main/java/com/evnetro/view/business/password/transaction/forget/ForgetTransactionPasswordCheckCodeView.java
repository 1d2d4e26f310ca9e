package com.evnetro.view.business.password.transaction.forget;

/**
 * <p>Description: 忘记交易密码：短信密码 </p>
 */

public interface ForgetTransactionPasswordCheckCodeView {

    //查询短信验证码成功
    void queryVerifyCodeSuccess();

    //校验验证码成功
    void verifyCheckCodeSuccess(String resetPwdToken);

}
