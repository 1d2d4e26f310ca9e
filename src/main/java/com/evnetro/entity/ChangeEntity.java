/*
 * Serializable read-only record with an id, code, amount, expiration time and status, all kept as
 * strings.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class ChangeEntity implements Serializable {
    /**
     * Amount, expiry and status stay text, so any arithmetic, date or status check needs parsing
     * by the caller.
     */
    private String amount;
    private String code;
    private String expiration_time;
    private String id;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
