/*
 * Callbacks the presenter invokes on its screen after a successful request.
 */
package com.evnetro.view.business.login;

public interface LoginView {

    void loginSuccess();

    void queryVerifyCodeSuccess();
}
