/*
 * Serializable read-only payment parameters: app id, nonce, order string, package, partner id,
 * prepay id, sign and timestamp, all strings. VipPayEntity extends this class without adding
 * fields, so both share these getters.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class OrderPayEntity implements Serializable {
    private String appid;
    private String noncestr;
    private String orderString;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderString() {
        return orderString;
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

    public String getTimestamp() {
        return timestamp;
    }
}
