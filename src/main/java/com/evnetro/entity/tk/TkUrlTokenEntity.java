/*
 * Holds the same ten fields, with the same names and String types, that TkGoodsDetailEntity begins
 * with, but without search_key, type, hashrate or the profit fields. Every accessor reads or
 * writes one field directly, so an instance holds exactly what was last set, and null for anything
 * never set.
 */
package com.evnetro.entity.tk;

public class TkUrlTokenEntity {

    private String good_id;
    private String good_title;
    private String good_pic;
    private String origin_price;
    private String quan_price;
    /**
     * Stored as given and not derived from origin_price and quan_price.
     */
    private String current_price;
    private String commission;
    private String commission_rate;
    /**
     * uland_url and token are independent; setting one leaves the other unchanged, so a caller
     * that needs both must set both.
     */
    private String uland_url;
    private String token;


    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_title() {
        return good_title;
    }

    public void setGood_title(String good_title) {
        this.good_title = good_title;
    }

    public String getGood_pic() {
        return good_pic;
    }

    public void setGood_pic(String good_pic) {
        this.good_pic = good_pic;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getUland_url() {
        return uland_url;
    }

    public void setUland_url(String uland_url) {
        this.uland_url = uland_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
