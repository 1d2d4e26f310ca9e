/*
 * Gson model of one goods line in an order: name, picture URL, SKU info text, number, oil price
 * and price, all kept as strings. OrderSubDetailGoodsEntity extends it without adding fields, so
 * order detail goods are parsed with these same keys.
 */
package com.evnetro.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderGoodsEntity implements Serializable {
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("goods_pic_url")
    private String goodsPicUrl;
    @SerializedName("goods_sku_info")
    private String goodsSkuInfo;
    private String number;
    @SerializedName("oil_price")
    private String oilPrice;
    private String price;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public String getGoodsSkuInfo() {
        return goodsSkuInfo;
    }

    public String getNumber() {
        return number;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public String getPrice() {
        return price;
    }
}
