/*
 * Sends the membership page's requests: each method takes a NetClient from ClientFactory, adds its
 * parameters and sends to one NetApi URL, and the supplied callback receives the result.
 */
package com.evnetro.view.business.vip;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.common.BaseModel;

public class VipModel extends BaseModel {

    public VipModel(Context context) {
        super(context);
    }

    public void getAds(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // 会员页广告位
        String[] param = new String[]{
            "vip_member_banner","vip_member_top_left","vip_member_top_right",
            "vip_member_bottom_left","vip_member_bottom_right"
        };
        // The five slot codes go as one JSON array string under the single key code, so a single
        // request covers every slot.
        client.addParam("code", JsonAnalysis.toJson(param));
        client.send(NetApi.URL.GET_ADS, httpRequestCallBack);
    }

    public void getVIP(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.GET_VIP, httpRequestCallBack);
    }

    public void makeOrder(String price, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // The price string is forwarded unchanged, so the server receives exactly what the
        // selected plan entity held.
        client.addParam("price", price);//订单金额
        client.send(NetApi.URL.VIP_MAKE_ORDER, httpRequestCallBack);
    }

}
