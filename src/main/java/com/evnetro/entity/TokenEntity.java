/*
 * Serializable read-only record with value and abs_value, a message, a mobile number, and
 * create_time and date strings. Every value is text, so summing value needs parsing.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TokenEntity implements Serializable {
    private String abs_value;
    private String create_time;
    private String date;
    private String message;
    private String mobile;
    private String value;

    public String getAbs_value() {
        return abs_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getValue() {
        return value;
    }
}
