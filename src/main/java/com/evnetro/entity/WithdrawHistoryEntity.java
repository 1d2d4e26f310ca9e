/*
 * Carries one withdrawal record as plain text fields with getters and setters, and does no checks
 * or conversions. The amount and both time values are kept as strings, so any parsing, formatting
 * or sorting happens outside this class.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class WithdrawHistoryEntity implements Serializable {
    private String status_type;
    private String date_time;
    private String status_text;
    private String create_time;
    /**
     * The amount stays text, so no rounding or number parsing happens here.
     */
    private String withdraw_amount;

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }
}
