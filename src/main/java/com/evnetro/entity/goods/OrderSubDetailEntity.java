/*
 * Flat Gson model of one sub-order's detail: delivery address and contact, several timestamps, a
 * price breakdown, logistics, refund and pre-sale data, and the goods in it. Every scalar is a
 * String and every field is exposed through a getter only, so the object is read-only once parsed.
 * Nothing here computes or converts anything; each getter returns the parsed field as it is, or
 * null when the JSON lacked that key.
 */
package com.evnetro.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderSubDetailEntity implements Serializable {
    private String address;
    private String area;
    /**
     * Cancel, delivery, pay and refund times each come as two separate keys, a raw value and a
     * _format display string. The class never derives one from the other, so a missing one stays
     * null even when its partner is set.
     */
    @SerializedName("cancel_time")
    private String cancelTime;
    @SerializedName("cancel_time_format")
    private String cancelTimeFormat;
    private String city;
    private String consignee;
    /**
     * Only the formatted create time is mapped, and Gson skips any JSON key that has no matching
     * field.
     */
    @SerializedName("create_time_format")
    private String createTimeFormat;
    @SerializedName("delivery_time")
    private String deliveryTime;
    @SerializedName("delivery_time_format")
    private String deliveryTimeFormat;
    /**
     * Discount, offset, oil, postage, tail and total prices all stay as text. Any sum or
     * comparison must parse them first, and a null or non-numeric value will fail at that step.
     */
    @SerializedName("discount_price")
    private String discountPrice;
    /**
     * The elements are OrderSubDetailGoodsEntity, which extends OrderGoodsEntity without adding
     * fields, so each item is read with the same JSON keys as an order list item.
     */
    @SerializedName("goods_list")
    private List<OrderSubDetailGoodsEntity> goodsList;
    @SerializedName("logistics_company")
    private String logisticsCompany;
    @SerializedName("logistics_no")
    private String logisticsNo;
    private String mobile;
    @SerializedName("offset_price")
    private String offsetPrice;
    @SerializedName("oil_price")
    private String oilPrice;
    @SerializedName("order_sub_no")
    private String orderSubNo;
    @SerializedName("pay_time")
    private String payTime;
    @SerializedName("pay_time_format")
    private String payTimeFormat;
    @SerializedName("postage_fee")
    private String postageFee;
    @SerializedName("pre_sale_status")
    private String preSaleStatus;
    @SerializedName("pre_sale_time_format")
    private String preSaleTimeFormat;
    private String price;
    private String provider;
    private String province;
    @SerializedName("refund_no")
    private String refundNo;
    @SerializedName("refund_status")
    private String refundStatus;
    @SerializedName("refund_time")
    private String refundTime;
    @SerializedName("refund_time_format")
    private String refundTimeFormat;
    private String remark;
    /**
     * show_status and status are two independent strings, and this class does no mapping between
     * them or to pre_sale_status and refund_status.
     */
    @SerializedName("show_status")
    private String showStatus;
    private String status;
    @SerializedName("tail_price")
    private String tailPrice;
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("transaction_id")
    private String transactionId;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCancelTimeFormat() {
        return cancelTimeFormat;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryTimeFormat() {
        return deliveryTimeFormat;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    /**
     * Returns the parsed list itself, not a copy, so any change the caller makes alters this
     * entity.
     */
    public List<OrderSubDetailGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffsetPrice() {
        return offsetPrice;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public String getOrderSubNo() {
        return orderSubNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayTimeFormat() {
        return payTimeFormat;
    }

    public String getPostageFee() {
        return postageFee;
    }

    public String getPreSaleStatus() {
        return preSaleStatus;
    }

    public String getPreSaleTimeFormat() {
        return preSaleTimeFormat;
    }

    public String getPrice() {
        return price;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvince() {
        return province;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundTimeFormat() {
        return refundTimeFormat;
    }

    public String getRemark() {
        return remark;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTailPrice() {
        return tailPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }
}
