/*
 * Event carrying the paid order number in a public field.
 */
package com.evnetro.event;

/**
 * 支付成功
 */
public class PayGroupSuccessEvent {
    public String orderNo;

    public PayGroupSuccessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
