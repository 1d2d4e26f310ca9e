/*
 * Sends the four sub-order requests the detail screen uses: detail, refund, goods return and
 * receipt confirmation. Each method gets a client from ClientFactory.getInstance(), adds the
 * single parameter "orderSubNo" and sends to its own NetApi.URL endpoint. Results arrive only
 * through the caller's HttpRequestCallBack; nothing is returned.
 */
package com.evnetro.view.business.order.detail;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class OrderDetailModel extends BaseModel {

    public OrderDetailModel(Context mContext) {
        super(mContext);
    }

    public void subOrderDetail(String orderSubNo, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderSubNo", orderSubNo);
        netClient.send(NetApi.URL.SUB_ORDER_DETAIL, callBack);
    }

    /**
     * Differs from subOrderDetail only in the endpoint constant, and the same holds for
     * refundGoods and confirmOrder.
     */
    public void refund(String orderSubNo, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderSubNo", orderSubNo);
        netClient.send(NetApi.URL.REFUND, callBack);
    }

    public void refundGoods(String orderSubNo, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderSubNo", orderSubNo);
        netClient.send(NetApi.URL.REFUND_GOODS, callBack);
    }

    public void confirmOrder(String orderSubNo, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderSubNo", orderSubNo);
        netClient.send(NetApi.URL.CONFIRM_RECEIPT, callBack);
    }
}
