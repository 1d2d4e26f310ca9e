/*
 * Builds the three network requests the confirmation screen uses. Each method takes a client from
 * ClientFactory, adds its parameters and sends them to a fixed endpoint, and the result goes to
 * the given callback. confirmOrder loads the payload, makeOrder submits the order, and
 * getPayTypeList sends no parameters.
 */
package com.evnetro.view.business.order.confirm;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class ConfirmOrderModel extends BaseModel {

    public ConfirmOrderModel(Context context) {
        super(context);
    }

    /**
     * Null launch values from the activity are passed to addParam as they are.
     */
    public void confirmOrder(String cartIds, String goodsId, String skuId, String num, String addressId, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("cartIds", cartIds);
        client.addParam("goodsId", goodsId);
        client.addParam("skuId", skuId);
        client.addParam("number", num);
        client.addParam("addressId", addressId);
        client.send(NetApi.URL.CONFIRM_ORDER, callBack);
    }

    /**
     * remarkEntities is the JSON array text and couponIds is the comma-joined list built by the
     * activity. businessPwdToken is empty unless a password check supplied one.
     */
    public void makeOrder(String addressId, String cartIds, String goodsId, String skuId, String num, String remarkEntities, String couponIds, String businessPwdToken, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("addressId", addressId);
        client.addParam("cartIds", cartIds);
        client.addParam("goodsId", goodsId);
        client.addParam("skuId", skuId);
        client.addParam("number", num);
        client.addParam("remarks", remarkEntities);
        client.addParam("couponId", couponIds);
        client.addParam("businessPwdToken", businessPwdToken);
        client.send(NetApi.URL.MAKE_ORDER, callBack);
    }

    public void getPayTypeList(HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.PAY_TYPE_LIST, callBack);
    }
}
