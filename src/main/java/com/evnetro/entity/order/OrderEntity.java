/*
 * Holds one order as read from JSON: Gson's @SerializedName annotations bind snake_case keys such
 * as create_time_format and goods_list to the camelCase fields, while provider, type, gys, id and
 * number have no annotation and so match keys spelled exactly like the field names under Gson's
 * default naming. Every scalar, including prices, counts, flags and times, is kept as a String, so
 * callers must parse a value before any arithmetic or comparison. A field whose key is absent
 * stays null. The class implements Serializable, so Java serialization of an order succeeds only
 * if the list in goodsList and its items are serializable too.
 */
package com.evnetro.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体类
 */
public class OrderEntity implements Serializable {

    /**
     * Preformatted counterpart of createTime. The two are set independently, so nothing here keeps
     * them in step.
     */
    @SerializedName("create_time_format")
    private String createTimeFormat;
    /**
     * Formatted counterpart of preSaleTime, with no link between the two beyond what the input
     * supplies.
     */
    @SerializedName("pre_sale_time_format")
    private String preSaleTimeFormat;
    private String provider;
    @SerializedName("status_text")
    private String statusText;
    /**
     * Kept as a String rather than a boolean, so the input text is stored as is and each caller
     * decides which values mean the button is shown.
     */
    @SerializedName("show_tail_button")
    private String showTailButton;
    /**
     * A String, so a count such as 3 arrives as the text "3" and must be parsed before it can be
     * compared or decremented.
     */
    @SerializedName("left_days")
    private String leftDays;
    /**
     * Stored separately from price and totalPrice; no value here is derived from another, so they
     * agree only if the input makes them agree.
     */
    @SerializedName("tail_price")
    private String tailPrice;
    private String type;
    @SerializedName("provider_id")
    private String providerId;

    /**
     * Line items of the order. This is null when the key is missing and may be empty when the key
     * maps to an empty array.
     */
    @SerializedName("goods_list")
    private List<OrderGoodsEntity> goodsList;

    private String gys;
    @SerializedName("total_price")
    private String totalPrice;

    private String id;
    @SerializedName("order_pay_no")
    private String orderPayNo;
    @SerializedName("order_sub_no")
    private String orderSubNo;

    /**
     * The annotation spells the same name as the field, which pins the JSON key even if the field
     * is later renamed.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("presale_status")
    private String presaleStatus;

    @SerializedName("pre_sale_time")
    private String preSaleTime;

    @SerializedName("create_time")
    private String createTime;

    /**
     * Separate from status and presaleStatus; the three are set independently, and nothing here
     * checks that they are consistent.
     */
    @SerializedName("refund_status")
    private String refundStatus;
    @SerializedName("price")
    private String price;
    private String number;
    @SerializedName("postage_fee")
    private String postageFee;

    public String getGys() {
        return gys;
    }

    public void setGys(String gys) {
        this.gys = gys;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(String presaleStatus) {
        this.presaleStatus = presaleStatus;
    }

    public String getPreSaleTime() {
        return preSaleTime;
    }

    public void setPreSaleTime(String preSaleTime) {
        this.preSaleTime = preSaleTime;
    }

    public String getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(String leftDays) {
        this.leftDays = leftDays;
    }


    public String getPreSaleTimeFormat() {
        return preSaleTimeFormat;
    }

    public void setPreSaleTimeFormat(String preSaleTimeFormat) {
        this.preSaleTimeFormat = preSaleTimeFormat;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public void setTailPrice(String tailPrice) {
        this.tailPrice = tailPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getOrderPayNo() {
        return orderPayNo;
    }

    public void setOrderPayNo(String orderPayNo) {
        this.orderPayNo = orderPayNo;
    }

    public String getOrderSubNo() {
        return orderSubNo;
    }

    public void setOrderSubNo(String orderSubNo) {
        this.orderSubNo = orderSubNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public void setPostageFee(String postageFee) {
        this.postageFee = postageFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public void setCreateTimeFormat(String createTimeFormat) {
        this.createTimeFormat = createTimeFormat;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }


    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getShowTailButton() {
        return showTailButton;
    }

    public void setShowTailButton(String showTailButton) {
        this.showTailButton = showTailButton;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this order.
     */
    public List<OrderGoodsEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this order.
     */
    public void setGoodsList(List<OrderGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
