/*
 * The common entry point for a payment channel, which PayContext calls to launch it.
 */
package com.evnetro.pay.pay_channel;

/**
 * 支付渠道（支付宝 / 微信）
 */
public interface PayStrategy {
    void pay();
}
