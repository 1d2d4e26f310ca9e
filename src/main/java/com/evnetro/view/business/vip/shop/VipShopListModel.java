/*
 * Builds the network requests for the VIP goods screen: each method takes a client from
 * ClientFactory, adds its query parameters and sends to a fixed NetApi endpoint, leaving parsing
 * and dispatch to the given callback.
 */
package com.evnetro.view.business.vip.shop;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class VipShopListModel extends BaseModel {
    public VipShopListModel(Context context) {
        super(context);
    }


    /**
     * Page number and size are sent as decimal strings, so page 2 and size 20 become "2" and "20".
     */
    public void getGoodsList(String mType,int pageNum, int pageSize, HttpRequestCallBack callback) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("type", mType);
        client.addParam("page", pageNum + "");
        client.addParam("pageSize", pageSize + "");
        client.send(NetApi.URL.GET_GOODS_LIST, callback);
    }

    public void getAds(String code, HttpRequestCallBack callback) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", code);
        client.send(NetApi.URL.GET_ADS, callback);
    }
}
