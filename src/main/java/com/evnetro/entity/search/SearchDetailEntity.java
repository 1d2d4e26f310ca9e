/*
 * Holds the attributes of one product record: numeric ids, pricing, stock, counters, yes/no style
 * flags held as ints, and timestamps. The field names are snake_case and carry no annotations, so
 * any field-name-based mapper must use keys spelled exactly like them. Prices, volume and hashrate
 * are Strings, while ids, counts, flags and most times are primitives that read 0 until set, so a
 * missing value cannot be told apart from a real 0. The class is not Serializable. Every accessor
 * reads or writes one field directly, with no checks. The only field with a starting value is
 * selectCount.
 */
package com.evnetro.entity.search;

/**
 * 搜索详细实体
 */

public class SearchDetailEntity {

    /**
     * Free text shown with the product; it is null until set.
     */
    private String gift_text;
    /**
     * An int, unlike the String ids in OrderEntity, so values above 2147483647 cannot be held
     * here.
     */
    private int id;
    private int gys_id;
    /**
     * An int here, whereas TkGoodsDetailEntity keeps its type as a String, so the two cannot be
     * compared without conversion.
     */
    private int type;
    private String keywords;
    private String name;
    private String product_sn;
    private String pic_url;
    private int category_id;
    private int brand_id;
    private int produce_area_id;
    private String produce_area_code;
    /**
     * inventory and sku_total_inventory are set independently; nothing here checks that they agree
     * or keeps either from going negative.
     */
    private int inventory;
    private int sku_total_inventory;
    /**
     * price, min_price and max_price are separate strings, and nothing checks that min_price is
     * not above max_price or that price lies between them.
     */
    private String price;
    private String min_price;
    private String max_price;
    private String dispatch;
    /**
     * market_price and purchase_price are unrelated to price in this class; any margin must be
     * computed by the caller after parsing all of them.
     */
    private String market_price;
    private String purchase_price;
    /**
     * An int, while volume is a String, so the two need different handling when compared or
     * displayed.
     */
    private int weight;
    private String volume;
    /**
     * A String, as in TkGoodsDetailEntity, so the two classes can pass it across without
     * conversion.
     */
    private String hashrate;
    private String oil_price;
    /**
     * favorite_number, sale_number and page_view_number are plain counters that start at 0 and
     * change only through their setters.
     */
    private int favorite_number;
    private int sale_number;
    private int page_view_number;
    /**
     * is_new through is_free_postage are ints, not booleans, and their setters accept any int, so
     * nothing limits them to 0 and 1.
     */
    private int is_new;
    private int is_hot;
    private int is_recommend;
    private int is_classic;
    private int is_free_postage;
    /**
     * An int with no bounds check, so any ordering rule based on it lives in the calling code.
     */
    private int display_order;
    private int status;
    private String remark;
    /**
     * on_shelf_time, create_time and update_time are longs that read 0 until set, whereas
     * delete_time is a String that stays null until set.
     */
    private long on_shelf_time;
    private long create_time;
    private long update_time;
    /**
     * A String, unlike the other times, so null can mark no deletion, which a long field set to 0
     * could not show.
     */
    private String delete_time;
    private String category;
    /**
     * The only field with an initializer, so new SearchDetailEntity().getSelectCount() returns 1
     * while every other int getter returns 0.
     */
    private int selectCount = 1;
    //我是一个原价格
    private String original_price;

    public String getGift_text() {
        return gift_text;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }


    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }


    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }


    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getOil_price() {
        return oil_price;
    }

    public void setOil_price(String oil_price) {
        this.oil_price = oil_price;
    }

    public int getSelectCount() {
        return selectCount;
    }

    /**
     * Stores any int as given, including 0 or a negative number; it does not enforce the minimum
     * of 1 that the field starts with.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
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

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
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

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public String getDispatch() {
        return dispatch;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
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

    public void setProduce_area_id(int produce_area_id) {
        this.produce_area_id = produce_area_id;
    }

    public int getProduce_area_id() {
        return produce_area_id;
    }

    public void setProduce_area_code(String produce_area_code) {
        this.produce_area_code = produce_area_code;
    }

    public String getProduce_area_code() {
        return produce_area_code;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getInventory() {
        return inventory;
    }

    public void setSku_total_inventory(int sku_total_inventory) {
        this.sku_total_inventory = sku_total_inventory;
    }

    public int getSku_total_inventory() {
        return sku_total_inventory;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public void setFavorite_number(int favorite_number) {
        this.favorite_number = favorite_number;
    }

    public int getFavorite_number() {
        return favorite_number;
    }

    public void setSale_number(int sale_number) {
        this.sale_number = sale_number;
    }

    public int getSale_number() {
        return sale_number;
    }

    public void setPage_view_number(int page_view_number) {
        this.page_view_number = page_view_number;
    }

    public int getPage_view_number() {
        return page_view_number;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_classic(int is_classic) {
        this.is_classic = is_classic;
    }

    public int getIs_classic() {
        return is_classic;
    }

    public void setIs_free_postage(int is_free_postage) {
        this.is_free_postage = is_free_postage;
    }

    public int getIs_free_postage() {
        return is_free_postage;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setOn_shelf_time(long on_shelf_time) {
        this.on_shelf_time = on_shelf_time;
    }

    public long getOn_shelf_time() {
        return on_shelf_time;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
