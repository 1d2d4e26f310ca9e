/*
 * Gson model holding an order number, read from the camelCase JSON key orderNo.
 */
package com.evnetro.entity.vip;

import java.io.Serializable;

public class MakeVipOrderEntity implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
