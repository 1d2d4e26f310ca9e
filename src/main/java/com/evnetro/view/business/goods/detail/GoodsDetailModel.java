/*
 * Fetches an item's description JSON with an xUtils GET and reports it through the caller's
 * HttpRequestCallBack. On success the caller gets an HttpClientEntity holding the URL, the raw
 * text and a GoodsDetailEntity parsed from the "data" node. Any failure becomes SERVER_ERROR with
 * the fixed message 接口异常. Cancellation and completion are ignored, so a cancelled request reaches
 * neither callback method.
 */
package com.evnetro.view.business.goods.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.GoodsDetailEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.http.HttpCode;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.common.BaseModel;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsDetailModel extends BaseModel {

    public GoodsDetailModel(Context mContext) {
        super(mContext);
    }

    public void shopDetail(String shopID, HttpRequestCallBack netRequestListener) {
        // The item id goes between single quotes in the data query value, e.g. id 123 gives
        // data={'id':'123'}.
        String url = "https://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?data={'id':'" + shopID + "'}";
        RequestParams requestParams = new RequestParams(url);
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonTxt) {
                HttpClientEntity httpClientEntity = new HttpClientEntity();
                httpClientEntity.setUrl(url);
                httpClientEntity.setJsonData(jsonTxt);
                httpClientEntity.setObj(JsonAnalysis.analysisJson(jsonTxt, TypeToken.get(GoodsDetailEntity.class).getType(), "data"));
                netRequestListener.onSuccess(httpClientEntity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The Throwable is dropped; callers see only the status code and the fixed
                // message.
                HttpClientEntity httpClientEntity = new HttpClientEntity();
                httpClientEntity.setCode(HttpCode.SERVER_ERROR.getStatusCode());
                httpClientEntity.setMessage("接口异常");
                netRequestListener.onError(httpClientEntity);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
