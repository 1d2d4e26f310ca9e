package com.evnetro.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
