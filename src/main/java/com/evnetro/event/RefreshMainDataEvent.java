package com.evnetro.event;

/**
 * 刷新首页数据
 */
public class RefreshMainDataEvent {
}
