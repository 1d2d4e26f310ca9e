/*
 * Gson model of one entry with a mobile number and an amount, both read as strings.
 */
package com.evnetro.entity.phone;

import java.io.Serializable;

public class PhoneReceiveEntity implements Serializable {
    private String mobile;
    private String amount;

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }
}
