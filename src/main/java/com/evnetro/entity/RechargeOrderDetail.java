/*
 * Serializable read-only order result: a pay price string and an int status that is 0 when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class RechargeOrderDetail implements Serializable {
    private String pay_price;
    private int status;

    public String getPay_price() {
        return pay_price;
    }

    public int getStatus() {
        return status;
    }
}
