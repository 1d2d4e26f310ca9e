package com.evnetro.event;

/**
 * 登录流程结束
 */
public class LoginFinishEvent {
}
