/*
 * Builds the two requests the payment screen needs: the sub-order detail by its number, and the
 * list of payment types, which takes no parameters. Each one takes a client from ClientFactory and
 * sends to a NetApi URL.
 */
package com.evnetro.view.business.pay;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class PayModel extends BaseModel {
    public PayModel(Context context) {
        super(context);
    }

    public void getMyOrderDetail(String orderSubNo, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        // Because of string concatenation, a null number is sent as the text null rather than left
        // out.
        client.addParam("orderSubNo", "" + orderSubNo);
        client.send(NetApi.URL.SUB_ORDER_DETAIL, callBack);
    }

    public void getPayTypeList(HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.PAY_TYPE_LIST, callBack);
    }

}
