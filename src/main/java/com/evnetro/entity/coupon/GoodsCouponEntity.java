/*
 * Gson model of one coupon: condition, discount value, expiry time, id, title, type text and a
 * receive-disabled flag, all kept as strings with getters only.
 */
package com.evnetro.entity.coupon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsCouponEntity implements Serializable {
    private String condition;
    @SerializedName("discount_value")
    private String discountValue;
    @SerializedName("expire_time")
    private String expireTime;
    private String id;
    /**
     * The receive-disabled flag is a String rather than a boolean, so callers must compare its
     * text instead of testing it directly.
     */
    @SerializedName("is_receive_disabled")
    private String isReceiveDisabled;
    private String title;
    @SerializedName("type_text")
    private String typeText;

    public String getCondition() {
        return condition;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    public String getIsReceiveDisabled() {
        return isReceiveDisabled;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeText() {
        return typeText;
    }
}
