/*
 * Plain holder without Gson annotations for a spec group: a name, a goods id, an id and its
 * SelectSpecItemEntity options. All are set through setters, and only the name can be read back.
 */
package com.evnetro.entity.goods.platform;

import java.util.List;

public class SelectSpecItemGroupEntity {
    private String name;
    private String goodsId;
    private String id;
    private List<SelectSpecItemEntity> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<SelectSpecItemEntity> items) {
        this.items = items;
    }
}
