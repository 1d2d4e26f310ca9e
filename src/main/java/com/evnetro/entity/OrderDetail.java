/*
 * Serializable read-only order summary: pay number, paid price and price still to pay as strings,
 * plus an int status that is 0 when unset.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    private String order_pay_no;
    private String pay_price;
    private int status;
    private String wait_pay_price;

    public String getOrder_pay_no() {
        return order_pay_no;
    }

    public String getPay_price() {
        return pay_price;
    }

    public int getStatus() {
        return status;
    }

    public String getWait_pay_price() {
        return wait_pay_price;
    }
}
