/*
 * Gson model of one platform goods item: prices, deposit, gift text, inventory, pictures and a
 * favorite flag. All values stay as strings, and only the favorite flag can be changed after
 * parsing, through its setter.
 */
package com.evnetro.entity.goods.platform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlatformGoodsEntity implements Serializable {
    /**
     * deposit_price, min_price, max_price, offset_price and original_price are separate values
     * from the JSON; none of these prices is computed here.
     */
    @SerializedName("deposit_price")
    private String depositPrice;
    private String detail;
    @SerializedName("gift_text")
    private String giftText;
    private String hashrate;
    private String id;
    /**
     * is_favorite is a String, and setIsFavorite overwrites the parsed value in place, so the same
     * object can carry a new favorite state without being parsed again.
     */
    @SerializedName("is_favorite")
    private String isFavorite;
    @SerializedName("max_price")
    private String maxPrice;
    @SerializedName("min_price")
    private String minPrice;
    private String name;
    @SerializedName("offset_price")
    private String offsetPrice;
    @SerializedName("original_price")
    private String originalPrice;
    /**
     * pic_list holds many picture entries while pic_url holds a single one; Gson parses the two
     * independently, so they may differ.
     */
    @SerializedName("pic_list")
    private List<String> picList;
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("sku_total_inventory")
    private String skuTotalInventory;
    private String type;

    public String getDepositPrice() {
        return depositPrice;
    }

    public String getDetail() {
        return detail;
    }

    public String getGiftText() {
        return giftText;
    }

    public String getHashrate() {
        return hashrate;
    }

    public String getId() {
        return id;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getOffsetPrice() {
        return offsetPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuTotalInventory() {
        return skuTotalInventory;
    }

    public String getType() {
        return type;
    }
}
