/*
 * Carries three totals as Strings: coupon price, profit from shopping and unreturned sales. Each
 * is null until set, and the class does no parsing, summing or checking, so callers must parse the
 * values before any sum or comparison.
 */
package com.evnetro.entity.tk;

public class TkOrderInfoEntity {

    private String total_coupon_price;
    private String total_profit_from_shopping;
    private String total_unreturned_sales;

    public String getTotal_unreturned_sales() {
        return total_unreturned_sales;
    }

    public void setTotal_unreturned_sales(String total_unreturned_sales) {
        this.total_unreturned_sales = total_unreturned_sales;
    }

    public String getTotal_profit_from_shopping() {
        return total_profit_from_shopping;
    }

    public void setTotal_profit_from_shopping(String total_profit_from_shopping) {
        this.total_profit_from_shopping = total_profit_from_shopping;
    }

    public String getTotal_coupon_price() {
        return total_coupon_price;
    }

    public void setTotal_coupon_price(String total_coupon_price) {
        this.total_coupon_price = total_coupon_price;
    }
}
