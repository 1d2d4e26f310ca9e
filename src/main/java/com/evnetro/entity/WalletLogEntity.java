/*
 * Serializable read-only wallet log line with a balance, a date-time, an icon and a type text, all
 * strings with no conversion.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class WalletLogEntity implements Serializable {
    private String balance;
    private String date_time;
    private String icon;
    private String type_text;

    public String getBalance() {
        return balance;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getIcon() {
        return icon;
    }

    public String getType_text() {
        return type_text;
    }
}
