/*
 * Gson model of a set of amounts and a rate, all kept as strings, with each field named exactly
 * like its snake_case JSON key.
 */
package com.evnetro.entity.token;

import java.io.Serializable;

public class TokenTransferInfoEntity implements Serializable {
    private String converted_amount;
    private String history_amount;
    private String purchase_amount;
    /**
     * rate is kept as text next to the amounts, and this class converts nothing between them, so
     * any use of it must parse it first.
     */
    private String rate;
    private String re_purchase_amount;
    private String recharge_amount;
    private String surplus_amount;

    public String getConverted_amount() {
        return converted_amount;
    }

    public String getHistory_amount() {
        return history_amount;
    }

    public String getPurchase_amount() {
        return purchase_amount;
    }

    public String getRate() {
        return rate;
    }

    public String getRe_purchase_amount() {
        return re_purchase_amount;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getSurplus_amount() {
        return surplus_amount;
    }
}
