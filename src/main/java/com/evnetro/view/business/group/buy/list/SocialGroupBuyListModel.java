/*
 * Builds the group-list request with filter and paging parameters on the shared net client, and
 * sends it with the given callback.
 */
package com.evnetro.view.business.group.buy.list;

import android.content.Context;

import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BaseModel;

public class SocialGroupBuyListModel extends BaseModel{

    public SocialGroupBuyListModel(Context mContext) {
        super(mContext);
    }

    public void groupBuyList(String withMaster, String page, String pageSize, HttpRequestCallBack callBack) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("withMaster", withMaster);
        // transferSwitch is derived from withMaster: "1" in any case sends "2", and any other
        // value sends "1". withMaster must not be null.
        client.addParam("transferSwitch", withMaster.equalsIgnoreCase("1")?"2":"1");
        client.addParam("page",page);
        client.addParam("pageSize",pageSize);
        client.send(NetApi.URL.GROUP_LIST, callBack);
    }
}
