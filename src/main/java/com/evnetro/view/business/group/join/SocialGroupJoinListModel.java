/*
 * Sends the group-list request by adding the status filter, keyword, page and page size as string
 * parameters to the client from ClientFactory. It then sends the request to GROUP_LIST, and the
 * result comes back through the caller's callback.
 */
package com.evnetro.view.business.group.join;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

/**
 * 获取加入花谷列表 Model
 */
public class SocialGroupJoinListModel extends BaseModel {

    public SocialGroupJoinListModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取可加入花谷列表
     */
    public void groupJoinList(String withMaster, String keyword, String page, String pageSize, HttpRequestCallBack httpRequestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // The presenter passes its status here, either "1" or "2" depending on the tab.
        client.addParam("withMaster", withMaster);
        client.addParam("keyword", keyword);
        client.addParam("page", page);
        client.addParam("pageSize", pageSize);
        client.send(NetApi.URL.GROUP_LIST, httpRequestCallBack);
    }
}
