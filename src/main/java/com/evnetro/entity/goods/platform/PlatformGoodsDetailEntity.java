/*
 * Bundles one goods detail as Gson binds it: the goods record, its specification groups and its
 * SKU list. Both lists start empty, so a payload that omits spec_item_group or skuList still
 * yields an empty list rather than null.
 */
package com.evnetro.entity.goods.platform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 信息
 */
public class PlatformGoodsDetailEntity implements Serializable {

    /**
     * Unannotated, so with Gson's default naming it binds to the key goods.
     */
    private PlatformGoodsEntity goods;

    @SerializedName("spec_item_group")
    private List<PlatformSpecItemGroupEntity> specItemGroupList = new ArrayList<>();//商品的规格数据list /规格的分组

    @SerializedName("skuList")
    private List<PlatformSkuEntity> skuList = new ArrayList<>();//商品销售属性数据 sku


    public PlatformGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(PlatformGoodsEntity goods) {
        this.goods = goods;
    }

    public List<PlatformSpecItemGroupEntity> getSpecItemGroupList() {
        return specItemGroupList;
    }

    /**
     * Stores the given reference, null included, which replaces the empty default.
     */
    public void setSpecItemGroupList(List<PlatformSpecItemGroupEntity> specItemGroupList) {

        this.specItemGroupList = specItemGroupList;
    }

    public List<PlatformSkuEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<PlatformSkuEntity> skuList) {
        this.skuList = skuList;
    }

}
