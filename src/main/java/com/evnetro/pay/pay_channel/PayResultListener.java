/*
 * Receives a payment channel's outcome: success, or failure with a message to show.
 */
package com.evnetro.pay.pay_channel;

/**
 * 支付渠道结果回调（主线程）
 */
public interface PayResultListener {
    void payResultSuccess();

    void payResultFailure(String msg);
}
