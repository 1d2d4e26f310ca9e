/*
 * Wraps one PayStrategy and forwards pay to it. With a null strategy, pay does nothing.
 */
package com.evnetro.pay;

import com.evnetro.pay.pay_channel.PayStrategy;

/**
 * 支付策略上下文
 */
public class PayContext {

    private PayStrategy mPayStrategy;

    public PayContext(PayStrategy payStrategy) {
        this.mPayStrategy = payStrategy;
    }

    public void pay() {
        if (mPayStrategy != null) {
            mPayStrategy.pay();
        }
    }
}
