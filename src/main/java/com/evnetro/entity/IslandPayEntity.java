/*
 * Serializable read-only set of payment parameters: app id, nonce, package, partner id, prepay id,
 * sign, timestamp and an extra field named string. Every value is a string with no setter, so code
 * can't change it once it is filled.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class IslandPayEntity implements Serializable {
    private String appid;
    private String noncestr;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String string;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getString() {
        return string;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
