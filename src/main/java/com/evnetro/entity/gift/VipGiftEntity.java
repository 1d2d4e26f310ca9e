/*
 * Gson model of one gift goods item: its gift text, goods id and name, picture URL and price, with
 * snake_case JSON keys mapped onto camelCase fields.
 */
package com.evnetro.entity.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipGiftEntity implements Serializable {
    @SerializedName("gift_text")
    private String giftText;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("pic_url")
    private String picUrl;
    /**
     * price has no annotation, so Gson reads it from the JSON key of the same name.
     */
    private String price;

    public String getGiftText() {
        return giftText;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }
}
