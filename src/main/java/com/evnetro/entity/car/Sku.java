/*
 * Holds one variant of a product, tied to that product through goods_id, with its own prices,
 * stock, sales count, status and timestamps. Every field is plain storage behind a getter and
 * setter; nothing here validates, converts or keeps any two fields in step.
 */
package com.evnetro.entity.car;

public class Sku {
    private int id;
    private int gys_id;
    /**
     * Refers to a product only by its number; the class never looks that product up.
     */
    private int goods_id;
    private String product_sn;
    /**
     * Kept as one string; any splitting into separate item ids happens outside this class.
     */
    private String spec_item_ids;
    private int market_price;
    /**
     * Three int prices held side by side; nothing here picks which one applies or compares them.
     */
    private int spec_price;
    private int purchase_price;
    /**
     * Stock and sales are separate counters, so changing one leaves the other as it was.
     */
    private int spec_inventory;
    private int sale_number;
    private int status;
    /**
     * Creation and update times are long values while delete_time is a String, so a caller
     * comparing them must convert one side; this class converts neither.
     */
    private long create_time;
    private long update_time;
    private String delete_time;

    public Sku() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGys_id(int gys_id) {
        this.gys_id = gys_id;
    }

    public int getGys_id() {
        return gys_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setSpec_item_ids(String spec_item_ids) {
        this.spec_item_ids = spec_item_ids;
    }

    public String getSpec_item_ids() {
        return spec_item_ids;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setSpec_price(int spec_price) {
        this.spec_price = spec_price;
    }

    public int getSpec_price() {
        return spec_price;
    }

    public void setPurchase_price(int purchase_price) {
        this.purchase_price = purchase_price;
    }

    public int getPurchase_price() {
        return purchase_price;
    }

    public void setSpec_inventory(int spec_inventory) {
        this.spec_inventory = spec_inventory;
    }

    public int getSpec_inventory() {
        return spec_inventory;
    }

    public void setSale_number(int sale_number) {
        this.sale_number = sale_number;
    }

    public int getSale_number() {
        return sale_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getDelete_time() {
        return delete_time;
    }
}
