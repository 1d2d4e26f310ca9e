/*
 * Serializable read-only goods entry: goods id, name, picture url, price, coupon price and
 * hashrate, all strings. It has no setters or constructor, so its values come only from
 * deserialization or reflection and otherwise stay null.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkRecommendGoodsEntity implements Serializable {
    private String coupon_price;
    private String goods_id;
    private String hashrate;
    private String name;
    private String pic_url;
    private String price;

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHashrate() {
        return hashrate;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
    }
}
