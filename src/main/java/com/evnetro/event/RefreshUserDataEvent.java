package com.evnetro.event;

/**
 * 刷新用户信息
 */
public class RefreshUserDataEvent {
}
