/*
 * Plain holder, neither Serializable nor annotated for Gson, that pairs a spec option's id, name,
 * goods and parent group with the TextView showing it. Its fields are filled one by one through
 * setters, and several of them have no getter here.
 */
package com.evnetro.entity.goods.platform;

import android.widget.TextView;

public class SelectSpecItemEntity {
    private String id;
    /**
     * Holds a view reference, so an instance kept beyond the view's lifetime also keeps that view,
     * and the Context it holds, in memory.
     */
    private TextView itemView;
    private String name;
    private String parentId;
    private boolean enable;
    private String goodsId;
    private String goodsSpecId;
    private String parentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TextView getItemView() {
        return itemView;
    }

    public void setItemView(TextView itemView) {
        this.itemView = itemView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
