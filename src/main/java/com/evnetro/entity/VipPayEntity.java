package com.evnetro.entity;

/**
 * 大黄蜂（会员）订单的支付参数，与订单支付参数相同
 */
public class VipPayEntity extends OrderPayEntity {
}
