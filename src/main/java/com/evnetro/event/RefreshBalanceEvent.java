package com.evnetro.event;

/**
 * 刷新余额
 */
public class RefreshBalanceEvent {
}
