package com.evnetro.event;

/**
 * 刷新收藏列表
 */
public class RefreshCollectionEvent {
}
