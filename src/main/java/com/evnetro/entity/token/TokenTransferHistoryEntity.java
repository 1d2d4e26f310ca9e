/*
 * Gson model of one transfer history entry: a balance, a formatted create time and a value, with
 * each field named exactly as its snake_case JSON key.
 */
package com.evnetro.entity.token;

import java.io.Serializable;

public class TokenTransferHistoryEntity implements Serializable {
    private String balance;
    private String create_time_format;
    private String value;

    public String getBalance() {
        return balance;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }

    public String getValue() {
        return value;
    }
}
