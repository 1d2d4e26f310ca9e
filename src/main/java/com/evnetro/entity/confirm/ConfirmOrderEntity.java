/*
 * Serializable read-only order summary holding an AddressEntity, a list of GoodsGroupEntity
 * groups, a number, a type and three price strings.
 */
package com.evnetro.entity.confirm;

import com.evnetro.entity.AddressEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderEntity implements Serializable {
    private AddressEntity address;
    /**
     * SerializedName ties the snake_case json keys to these camel-case fields; without it, these
     * fields stay null after Gson parsing.
     */
    @SerializedName("goods_group_list")
    private List<GoodsGroupEntity> goodsGroupList;
    private String number;
    /**
     * Prices are strings, and total, offset and tail are stored separately, so nothing here checks
     * how they relate.
     */
    @SerializedName("offset_price")
    private String offsetPrice;
    @SerializedName("tail_price")
    private String tailPrice;
    @SerializedName("total_price")
    private String totalPrice;
    private String type;

    public AddressEntity getAddress() {
        return address;
    }

    public List<GoodsGroupEntity> getGoodsGroupList() {
        return goodsGroupList;
    }

    public String getNumber() {
        return number;
    }

    public String getOffsetPrice() {
        return offsetPrice;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }
}
