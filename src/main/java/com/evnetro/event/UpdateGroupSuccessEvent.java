/*
 * Event carrying the upgrade order number in a public field.
 */
package com.evnetro.event;

/**
 * 花谷升级支付成功
 */
public class UpdateGroupSuccessEvent {
    public String orderNo;

    public UpdateGroupSuccessEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
