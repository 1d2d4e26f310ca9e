/*
 * Gson model with a single value, the order number read from the JSON key order_no.
 */
package com.evnetro.entity.confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MakeOrderEntity implements Serializable {
    @SerializedName("order_no")
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
