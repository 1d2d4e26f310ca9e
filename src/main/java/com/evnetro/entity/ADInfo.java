/*
 * Serializable ad record. The image and target links can be read and set, the goods id and coupon
 * price are read-only, and text has only a setter.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class ADInfo implements Serializable {
    /**
     * The price is kept as text, so callers parse it if they need a number.
     */
    private String coupon_price;
    private String goodsId;
    private String imageUrl;
    private String targetUrl;
    private String text;

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
