/*
 * Gson model for one group of goods in order confirmation data, tied to a provider id and name: it
 * carries that group's coupons, goods, number, postage fee and total price, all read through
 * getters with no setters.
 */
package com.evnetro.entity.confirm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupEntity implements Serializable {
    @SerializedName("coupon_list")
    private List<ConfirmCouponEntity> couponList;
    @SerializedName("goods_list")
    private List<ConfirmGoodsEntity> goodsList;
    private String number;
    @SerializedName("postage_fee")
    private String postageFee;
    @SerializedName("provider_id")
    private String providerId;
    @SerializedName("provider_name")
    private String providerName;
    @SerializedName("total_price")
    private String totalPrice;

    public List<ConfirmCouponEntity> getCouponList() {
        return couponList;
    }

    public List<ConfirmGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public String getNumber() {
        return number;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
