/*
 * Serializable recharge choice with money and moneyStr strings and a select flag; only the flag
 * has a setter, so code can toggle the choice but not its values.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class RechargeItemEntity implements Serializable {
    private String money;
    private String moneyStr;
    private boolean select;

    public String getMoney() {
        return money;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
