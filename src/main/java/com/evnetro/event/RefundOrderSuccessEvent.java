package com.evnetro.event;

/**
 * 申请退货成功
 */
public class RefundOrderSuccessEvent {
}
