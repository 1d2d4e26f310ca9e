/*
 * Builds and sends the exchange screen's two network requests: a paged goods list and an ad list.
 * Each method takes a client from ClientFactory, adds its parameters as strings and sends them to
 * a fixed NetApi URL. Results are delivered to the HttpRequestCallBack that the caller passes in.
 */
package com.evnetro.view.business.main.fragment.exchange.shop;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * description:兑换商品model
 */
public class ExchangeModel extends BaseModel {

    public ExchangeModel(Context mContext) {
        super(mContext);
    }


    public void getGoodsList(String type,int page,int pageSize,HttpRequestCallBack requestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("type",type);
        netClient.addParam("page", page + "");
        netClient.addParam("pageSize", pageSize + "");
        netClient.send(NetApi.URL.GET_GOODS_LIST, requestCallBack);
    }

    //获取广告位
    public void getAds(String adsType,HttpRequestCallBack requestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        // The ad position name passed in as adsType is sent under the parameter name "code".
        netClient.addParam("code",adsType);
        netClient.send(NetApi.URL.GET_ADS, requestCallBack);
    }
}
