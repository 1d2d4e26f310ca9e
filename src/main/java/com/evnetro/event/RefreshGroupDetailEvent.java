package com.evnetro.event;

/**
 * 刷新花谷详情
 */
public class RefreshGroupDetailEvent {
}
