/*
 * Holds the summary data for one product as plain fields with getters and setters, and does no
 * validation or conversion of what the setters receive.
 */
package com.evnetro.entity.car;

public class Goods {
    private int id ;
    private String name ;
    private String product_sn;
    private String pic_url;
    /**
     * Both prices are int, so they hold whole numbers only and read 0 until set; nothing here
     * relates min_price to market_price.
     */
    private int min_price;
    private int market_price;
    private int category_id;
    private int brand_id;

    /**
     * The empty constructor leaves every field at its default, 0 or null, for callers that fill
     * the object through setters.
     */
    public Goods() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_id() {
        return brand_id;
    }
}
