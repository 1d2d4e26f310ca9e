/*
 * Holds one SKU of a goods item as Gson binds it, each field mapped by @SerializedName to a
 * snake_case key such as spec_price or spec_pic. Every scalar is kept as a String, so the
 * payload's text is stored unchanged and any numeric parsing happens in callers; Gson's String
 * adapter also accepts a JSON number and keeps its text. The spec_item list starts empty, and its
 * getter hands out the live list, so changes made through it alter this entity.
 */
package com.evnetro.entity.goods.platform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlatformSkuEntity implements Serializable {

    /**
     * No annotation, so under Gson's default naming this binds to the key id.
     */
    private String id;

    @SerializedName("provider_goods_sku_id")
    private String providerGoodsSkuId;

    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("product_sn")
    private String productSn;

    /**
     * A single String, unlike the spec_item list below; this class neither splits it nor relates
     * it to that list.
     */
    @SerializedName("spec_item_ids")
    private String specItemIds;

    @SerializedName("spec_price")
    private String specPrice;

    @SerializedName("spec_inventory")
    private String specInventory;

    @SerializedName("sale_number")
    private String saleNumber;

    @SerializedName("spec_pic")
    private String specPic;

    @SerializedName("oil_price")
    private String oilPrice; // 油价

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }

    /**
     * Declared after the oil price accessors but bound the same way, because field order does not
     * affect Gson binding.
     */
    @SerializedName("spec_item")
    private List<String> specItemList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProviderGoodsSkuId() {
        return providerGoodsSkuId;
    }

    public void setProviderGoodsSkuId(String providerGoodsSkuId) {
        this.providerGoodsSkuId = providerGoodsSkuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public String getSpecItemIds() {
        return specItemIds;
    }

    public void setSpecItemIds(String specItemIds) {
        this.specItemIds = specItemIds;
    }

    public String getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(String specPrice) {
        this.specPrice = specPrice;
    }

    public String getSpecInventory() {
        return specInventory;
    }

    public void setSpecInventory(String specInventory) {
        this.specInventory = specInventory;
    }

    public String getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public String getSpecPic() {
        return specPic;
    }

    public void setSpecPic(String specPic) {
        this.specPic = specPic;
    }

    public List<String> getSpecItemList() {
        return specItemList;
    }

    public void setSpecItemList(List<String> specItemList) {
        this.specItemList = specItemList;
    }
}
