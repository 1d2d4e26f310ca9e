package com.evnetro.entity.goods;

import com.evnetro.entity.order.OrderGoodsEntity;

/**
 * 订单详情里的商品，与订单列表里的商品相同
 */
public class OrderSubDetailGoodsEntity extends OrderGoodsEntity {
}
