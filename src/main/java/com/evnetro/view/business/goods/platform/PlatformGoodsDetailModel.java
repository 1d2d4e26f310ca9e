/*
 * Sends the two requests behind the product detail screen: each method takes a fresh client from
 * ClientFactory, adds the goods id and hands the response to the caller's callback.
 */
package com.evnetro.view.business.goods.platform;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class PlatformGoodsDetailModel extends BaseModel {


    public PlatformGoodsDetailModel(Context context) {
        super(context);
    }

    public void shopDetail(String goodsId,HttpRequestCallBack requestCallBack){
        NetClient  params=ClientFactory.getInstance();
        // The detail endpoint takes the id under "id", whereas the coupon endpoint expects
        // "goodsId".
        params.addParam("id",goodsId);
        params.send(NetApi.URL.GOODS_DETAIL, requestCallBack);
    }
    public void goodsCoupon(String goodsId,HttpRequestCallBack requestCallBack){
        NetClient  params=ClientFactory.getInstance();
        params.addParam("goodsId",goodsId);
        params.send(NetApi.URL.GOODS_COUPON, requestCallBack);
    }

}
