/*
 * Serializable read-only wallet figures: balance, frozen, purchase, total and historical total.
 * All are strings, and nothing here checks that the parts add up to total_balance, so callers
 * parse each value before doing math.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class WalletInfoEntity implements Serializable {
    private String balance;
    private String frozen_balance;
    private String history_total_balance;
    private String purchase_balance;
    private String total_balance;

    public String getBalance() {
        return balance;
    }

    public String getFrozen_balance() {
        return frozen_balance;
    }

    public String getHistory_total_balance() {
        return history_total_balance;
    }

    public String getPurchase_balance() {
        return purchase_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }
}
