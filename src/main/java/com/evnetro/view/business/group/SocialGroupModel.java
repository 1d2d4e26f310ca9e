/*
 * Wraps each social group (island) server call. Every method takes an island id, adds it as the
 * "islandId" parameter on a NetClient from ClientFactory, and sends it to that method's own NetApi
 * URL with the caller's HttpRequestCallBack. Parsing the response and any UI reaction are left to
 * that callback, which SocialGroupPresenter supplies. The id is the only parameter sent, so
 * callers must pass the id of the island they mean to act on.
 */
package com.evnetro.view.business.group;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class SocialGroupModel extends BaseModel {
    public SocialGroupModel(Context context) {
        super(context);
    }

    /**
     * 社群详情
     * @param islandId
     * @param callBack
     */
    public void groupDetail(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        // The id is added before send so that it goes out with this request; the same two-step
        // pattern repeats in every method below.
        netClient.addParam("islandId", islandId);
        netClient.send(NetApi.URL.GROUP_DETAIL, callBack);
    }


    /**
     * 退出社群
     * @param islandId
     * @param callBack
     */
    public void groupQuit(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        // Quitting sends nothing but the island id; what happens to the user's account afterwards
        // is handled by the presenter's callback.
        netClient.send(NetApi.URL.GROUP_QUIT, callBack);
    }

    /**
     * 开启转让
     * @param islandId
     * @param callBack
     */
    public void openTransfer(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        netClient.send(NetApi.URL.GROUP_OPEN_TRANSFER, callBack);
    }

    /**
     * 取消转让
     * @param islandId
     * @param callBack
     */
    public void cancelTransfer(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        netClient.send(NetApi.URL.GROUP_CANCEL_TRANSFER, callBack);
    }

    /**
     * 分配元素
     * @param islandId
     * @param callBack
     */
    public void allotElement(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        // Only the island id is sent, so the client supplies no per-member amounts for the
        // allotment.
        netClient.send(NetApi.URL.ALLOT_ELEMENT, callBack);
    }

    /**
     * 购买岛屿
     * @param islandId
     * @param callBack
     */
    public void purchaseIsland(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        // purchaseIsland and transferIsland send the same parameter to different URLs;
        // SocialGroupPresenter.buyGroup picks between them by its type argument.
        netClient.send(NetApi.URL.PURCHASE_ISLAND, callBack);
    }

    /**
     * 转让岛屿(购买)
     * @param islandId
     * @param callBack
     */
    public void transferIsland(String islandId, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("islandId", islandId);
        netClient.send(NetApi.URL.TRANSFER_ISLAND, callBack);
    }
}
