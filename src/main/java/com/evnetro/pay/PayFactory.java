/*
 * Static factory methods build each business payment object from an activity, an order number, a
 * payment type and a listener of that business's own type. Each method calls only the matching
 * constructor. Nothing is cached or validated, so every argument is passed through unchanged.
 */
package com.evnetro.pay;

import android.app.Activity;

import com.evnetro.pay.pay_business.AskPay;
import com.evnetro.pay.pay_business.IslandPay;
import com.evnetro.pay.pay_business.OrderPay;
import com.evnetro.pay.pay_business.RechargePay;
import com.evnetro.pay.pay_business.VipPay;

/**
 * 支付业务工厂
 */
public class PayFactory {

    /**
     * 商品订单（确认订单页）
     */
    public static OrderPay createOrderPay(Activity activity, String orderNo, int payType, OrderPay.OrderPayListener listener) {
        // A new instance is returned on every call, so callers keep the reference if they need it
        // later.
        return new OrderPay(activity, orderNo, payType, listener);
    }

    /**
     * 待支付订单（H5 发起）
     */
    public static AskPay createPay(Activity activity, String orderPayNo, int payType, AskPay.AskPayListener listener) {
        return new AskPay(activity, orderPayNo, payType, listener);
    }

    /**
     * 岛屿购买/转让/升级
     */
    public static IslandPay createIslandPay(Activity activity, String orderNo, int payType, IslandPay.IslandPayListener listener) {
        return new IslandPay(activity, orderNo, payType, listener);
    }

    /**
     * 充值
     */
    public static RechargePay createRecharge(Activity activity, String orderNo, int payType, RechargePay.RechargePayListener listener) {
        return new RechargePay(activity, orderNo, payType, listener);
    }

    /**
     * 大黄蜂会员
     */
    public static VipPay createVip(Activity activity, String orderNo, int payType, VipPay.VipPayListener listener) {
        return new VipPay(activity, orderNo, payType, listener);
    }
}
