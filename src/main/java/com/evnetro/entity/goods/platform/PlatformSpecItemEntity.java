/*
 * Gson model of one spec option of a goods item, linked to its goods and its spec group by id,
 * plus a checked flag for selection.
 */
package com.evnetro.entity.goods.platform;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlatformSpecItemEntity implements Serializable {
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_spec_id")
    private String goodsSpecId;
    private String id;
    private String name;
    /**
     * checked has no annotation, so Gson fills it only from a key named checked. Otherwise it
     * stays false until setChecked changes it.
     */
    private boolean checked;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
