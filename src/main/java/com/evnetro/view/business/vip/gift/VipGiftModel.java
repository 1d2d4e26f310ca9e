/*
 * Sends the gift page's requests through ClientFactory clients: a paged goods list and one ad
 * request that covers every slot on the page.
 */
package com.evnetro.view.business.vip.gift;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.common.BaseModel;

public class VipGiftModel extends BaseModel {

	public VipGiftModel(Context context) {
		super(context);
	}

    public void getGoodsList(int page, int pageSize, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // Paging values are sent as decimal strings; for example, page 2 with pageSize 10 is sent
        // as "2" and "10".
        client.addParam("page", page+"");
        client.addParam("pageSize", pageSize+"");
        client.send(NetApi.URL.GET_GIFT_GOODS_LIST, httpRequestCallBack);
    }

    public void getAds(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // 礼包专场广告位
        String[] param = new String[]{
                "vip_index_banner","vip_index_top_left","vip_index_top_right",
                "vip_index_middle_left", "vip_index_middle_right",
                "vip_index_bottom_left", "vip_index_bottom_right"
        };
        // The seven codes go as one JSON array under the key code, to the same ads URL the
        // membership page uses; each code matches one getter read in VipGiftActivity.getAdSuccess.
        client.addParam("code", JsonAnalysis.toJson(param));
        client.send(NetApi.URL.GET_ADS, httpRequestCallBack);
    }
}
