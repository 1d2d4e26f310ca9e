/*
 * Sends the recharge payment screen's two requests through a NetClient from ClientFactory: the
 * recharge order detail, looked up by order number, and the pay-type list.
 */
package com.evnetro.view.business.pay.recharge;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class PayRechargeModel extends BaseModel {

    public PayRechargeModel(Context context) {
        super(context);
    }


    public void getMyOrderDetail(String orderNo, HttpRequestCallBack callBack){
        NetClient netClient = ClientFactory.getInstance();
        // The "" + concatenation turns the order number into a string, so a null number is sent as
        // the text "null".
        netClient.addParam("orderNo",""+orderNo);
        netClient.send(NetApi.URL.RECHARGE_ORDER_DETAIL, callBack);
    }

    public void getPayTypeList(HttpRequestCallBack callBack){
        // Sends no parameters; this is the same PAY_TYPE_LIST request the island model makes.
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.PAY_TYPE_LIST, callBack);
    }
}
