/*
 * Builds the two wallet network requests: a paged log request and a balance request with no
 * parameters. Each sends through a NetClient from ClientFactory and delivers the response to the
 * caller's callback.
 */
package com.evnetro.view.business.wallet;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * 我的钱包
 */
public class MyWalletModel extends BaseModel {

    public MyWalletModel(Context context) {
        super(context);
    }
    /**
     * 我的钱包日志
     */
    public void walletLog(String page, String pageSize, HttpRequestCallBack requestCallBack) {
        //设置参数
        NetClient netClient = ClientFactory.getInstance();
        // Page and page size travel as strings. The presenter passes the page number and "20".
        netClient.addParam("page", page);
        netClient.addParam("pageSize", pageSize);
        netClient.send(NetApi.URL.WALLET_LOG, requestCallBack);
    }

    public void getWalletInfo(HttpRequestCallBack requestCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.send(NetApi.URL.WALLET_INFO, requestCallBack);
    }
}
