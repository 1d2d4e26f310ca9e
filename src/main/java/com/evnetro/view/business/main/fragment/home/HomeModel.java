/*
 * Sends the home screen's network requests, with one method per endpoint. Each method takes a
 * client from ClientFactory, adds any parameters and sends to a NetApi address. The parsed result
 * or error comes back only through the HttpRequestCallBack the caller supplies, and the model
 * keeps no state of its own.
 */
package com.evnetro.view.business.main.fragment.home;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.common.BaseModel;

public class HomeModel extends BaseModel {

    public HomeModel(Context context) {
        super(context);
    }

    public void getAds(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // The code parameter is a JSON-serialised array of the three ad slot codes, so all three
        // codes travel in a single request.
        client.addParam("code", JsonAnalysis.toJson(new String[]{"index_under_ads_left", "index_under_ads_right", "index_under_headline"}));
        client.send(NetApi.URL.GET_ADS, httpRequestCallBack);
    }

    /**
     * Sends no parameters; the caller decides from the reply whether anything is shown.
     */
    public void checkIsShowDialog(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.RAND_DIALOG, httpRequestCallBack);
    }

    /**
     * Like the goods, banner, keyword and message requests below, this sends only the endpoint,
     * with no parameters added here.
     */
    public void getDailyTokenList(HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.GET_DAILY_TOKEN_LIST, httpRequestCallBack);
    }

    public void getTkRecommendGoodsList(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.GET_TK_RECOMMEND_GOODS_LIST, httpRequestCallBack);
    }

    public void getTkRecommendBannerList(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.GET_TK_RECOMMEND_BANNER_LIST, httpRequestCallBack);
    }

    public void getTkKeywordList(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.TK.GET_KEYWORD_LIST, httpRequestCallBack);
    }

    public void getLastMessage(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.TK.GET_LAST_MESSAGE, httpRequestCallBack);
    }

    public void getIslandLastMessage(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.GET_ISLAND_LAST_MESSAGE, httpRequestCallBack);
    }


    public void getArticlet(HttpRequestCallBack httpRequestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        // Unlike the other requests here, its only parameter goes through addBodyParam rather than
        // addParam, with the category id fixed at "2".
        netClient.addBodyParam("articleCategoryId", "2");
        netClient.send(NetApi.URL.GET_ARTICLE_LIST, httpRequestCallBack);
    }
}
