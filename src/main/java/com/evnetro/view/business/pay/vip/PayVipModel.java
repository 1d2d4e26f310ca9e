/*
 * Holds the two network requests the VIP payment screen needs. Each gets a client from
 * ClientFactory, adds its parameters and sends to a NetApi URL, passing the caller's callback.
 */
package com.evnetro.view.business.pay.vip;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class PayVipModel extends BaseModel {
	public PayVipModel(Context context) {
		super(context);
	}

	public void getMyOrderDetail(String orderNo,HttpRequestCallBack requestCallBack){
		NetClient netClient = ClientFactory.getInstance();
		// Concatenating with "" turns a null order number into the text "null" instead of passing
		// null.
		netClient.addParam("orderNo",orderNo+"");
		netClient.send(NetApi.URL.VIP_ORDER_DETAIL,requestCallBack);
	}

	public void getPayTypeList(HttpRequestCallBack requestCallBack){
		NetClient netClient = ClientFactory.getInstance();
		// This request adds no parameters.
		netClient.send(NetApi.URL.PAY_TYPE_LIST,requestCallBack);
	}
}
