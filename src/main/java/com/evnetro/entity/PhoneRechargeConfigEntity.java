/*
 * Serializable recharge option with id, amount and token strings. The select flag starts false and
 * is the only field code can change.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class PhoneRechargeConfigEntity implements Serializable {
    private String amount;
    private String id;
    private String token;
    private boolean select;

    public String getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
