/*
 * Serializable goods item with prices, biz30day, hashrate, ids, a picture url, a title and two
 * profit prices. Most fields can be read and written, so code can build or adjust an item;
 * biz30day is read-only and sellerId is write-only. Every value, prices included, is a string, so
 * any sum or comparison means parsing first, e.g. new BigDecimal("12.50").
 */
package com.evnetro.entity;

import java.io.Serializable;

public class TkItemEntity implements Serializable {
    /**
     * Prices are stored independently: afterCouponPrice isn't derived here from currentPrice and
     * couponPrice, so setting one doesn't update the others.
     */
    private String afterCouponPrice;
    private String biz30day;
    private String couponPrice;
    private String currentPrice;
    /**
     * hashrate is a string like the prices and isn't checked or converted.
     */
    private String hashrate;
    private String itemId;
    private String little_bee_profit_price;
    private String pictUrl;
    private String profit_price;
    private String title;
    private String sellerId;

    public String getAfterCouponPrice() {
        return afterCouponPrice;
    }

    public void setAfterCouponPrice(String afterCouponPrice) {
        this.afterCouponPrice = afterCouponPrice;
    }

    public String getBiz30day() {
        return biz30day;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLittle_bee_profit_price() {
        return little_bee_profit_price;
    }

    public void setLittle_bee_profit_price(String little_bee_profit_price) {
        this.little_bee_profit_price = little_bee_profit_price;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public void setProfit_price(String profit_price) {
        this.profit_price = profit_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
