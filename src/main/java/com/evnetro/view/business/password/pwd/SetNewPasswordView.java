/*
 * Lets the presenter report an accepted password reset to its screen.
 */
package com.evnetro.view.business.password.pwd;

/**
 * 模块名：重置密码2 - 设置新密码
 */
public interface SetNewPasswordView {
    void resetSuccess();
}
