/*
 * Sends the shop's two network requests: a paged goods list for one category, and the full
 * category list. Each request gets a client from ClientFactory, adds its parameters and passes the
 * callback to send.
 */
package com.evnetro.view.business.main.fragment.shop;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class ShopModel extends BaseModel {

    public ShopModel(Context context) {
        super(context);
    }

    /**
     * Page and page size are sent as decimal strings. The 'by' argument is sent under the "type"
     * key.
     */
    public void getGoodsList(String category_id,String by,int page,int pageSize,HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("categoryId", category_id);
        netClient.addParam("type", by);
        netClient.addParam("page", page + "");
        netClient.addParam("pageSize", pageSize + "");
        netClient.send(NetApi.URL.GET_GOODS_LIST,callBack);
    }

    public void getCategoryList(HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        // Sends no parameters.
        netClient.send(NetApi.URL.CATEGORY_LIST,callBack);
    }
}
