/*
 * Gson model of one spec group of a goods item: its id, its name, its goods id and the options in
 * it.
 */
package com.evnetro.entity.goods.platform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlatformSpecItemGroupEntity implements Serializable {
    @SerializedName("goods_id")
    private String goodsId;
    private String id;
    private List<PlatformSpecItemEntity> items;
    private String name;

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public List<PlatformSpecItemEntity> getItems() {
        return items;
    }

    /**
     * setItems replaces the whole option list and keeps the given list by reference rather than
     * copying it.
     */
    public void setItems(List<PlatformSpecItemEntity> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }
}
