package com.evnetro.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
}
