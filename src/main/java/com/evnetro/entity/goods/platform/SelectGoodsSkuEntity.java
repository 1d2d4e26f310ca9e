/*
 * Pairs one goods detail with one of its SKUs and a chosen count; no constructor sets anything, so
 * each field starts null.
 */
package com.evnetro.entity.goods.platform;

import java.io.Serializable;

/**
 * 用来在列表中临时用来添加已选规格
 */
public class SelectGoodsSkuEntity implements Serializable {
    private PlatformGoodsDetailEntity goodsEntity;
    /**
     * Nothing ties this SKU to goodsEntity's skuList, so the caller keeps the two consistent.
     */
    private PlatformSkuEntity skuEntity;
    /**
     * Boxed Integer, so unboxing it to int before setSelectCount has run throws
     * NullPointerException.
     */
    private Integer selectCount;

    public PlatformGoodsDetailEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(PlatformGoodsDetailEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    public PlatformSkuEntity getSkuEntity() {
        return skuEntity;
    }

    public void setSkuEntity(PlatformSkuEntity skuEntity) {
        this.skuEntity = skuEntity;
    }

    public Integer getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(Integer selectCount) {
        this.selectCount = selectCount;
    }
}
