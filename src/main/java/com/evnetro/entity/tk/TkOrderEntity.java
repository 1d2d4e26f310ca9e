/*
 * Gson model of one order record: prices, hashrate, item title, create time, profit, shop title
 * and status, all kept as strings.
 */
package com.evnetro.entity.tk;

import java.io.Serializable;

public class TkOrderEntity implements Serializable {
    private String alipay_total_price;
    private String coupon_price;
    private String hashrate;
    private String item_title;
    private String order_create_time;
    private String profit_price;
    private String seller_shop_title;
    private String tk_status;

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getHashrate() {
        return hashrate;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public String getSeller_shop_title() {
        return seller_shop_title;
    }

    public String getTk_status() {
        return tk_status;
    }
}
