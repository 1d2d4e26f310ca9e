/*
 * Builds order-list requests on the client from ClientFactory. Each method adds its string
 * parameters and sends to its URL, and the outcome goes to the caller's callback. orderList sends
 * type, page and pageSize to ORDER_LIST, while tkOrderList sends only page and pageSize to
 * TK_ORDER_LIST.
 */
package com.evnetro.view.business.order.list;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class OrderListModel extends BaseModel {

    public OrderListModel(Context context) {
        super(context);
    }

    public void orderList(String type, String page, String pageSize, HttpRequestCallBack callBack) {
        final NetClient instance = ClientFactory.getInstance();
        instance.addParam("type", type);
        instance.addParam("page", page);
        instance.addParam("pageSize", pageSize);
        instance.send(NetApi.URL.ORDER_LIST, callBack);
    }

    public void tkOrderList(String page, String pageSize, HttpRequestCallBack callBack) {
        final NetClient instance = ClientFactory.getInstance();
        instance.addParam("page", page);
        instance.addParam("pageSize", pageSize);
        instance.send(NetApi.URL.TK_ORDER_LIST, callBack);
    }

}
