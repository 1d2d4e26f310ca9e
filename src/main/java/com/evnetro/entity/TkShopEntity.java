/*
 * Serializable read-only pair of urls, coupon_click_url and item_url, both null when absent.
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkShopEntity implements Serializable {
    private String coupon_click_url;
    private String item_url;

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getItem_url() {
        return item_url;
    }
}
