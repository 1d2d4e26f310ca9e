/*
 * Serializable, settable coupon with id, condition and discount price strings.
 */
package com.evnetro.entity.confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmCouponEntity implements Serializable {
    private String condition;
    /**
     * Gson reads and writes this field under the key discount_price, so renaming the Java field
     * keeps the json key the same.
     */
    @SerializedName("discount_price")
    private String discountPrice;
    private String id;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
