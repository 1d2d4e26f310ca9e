/*
 * Builds and sends the background network requests. Each method takes a client from ClientFactory,
 * adds any form parameters, then sends to a fixed NetApi endpoint with the caller's callback, so
 * all response handling stays with the presenter.
 */
package com.evnetro.view.common;

import com.evnetro.entity.TkUserInfoEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;

public class BgTaskModel  {

    /**
     *查询用户信息
     */
    public void queryAccountDetail(HttpRequestCallBack requestCallBack) {
        ClientFactory.getInstance()
                .send(NetApi.URL.USER_INFO, requestCallBack);
    }

    /**
     *解绑设备id
     */
    public void unBindDevice(HttpRequestCallBack requestCallBack) {
        ClientFactory.getInstance()
                .send(NetApi.URL.UN_BIND_DEVICE, requestCallBack);
    }

    /**
     *绑定设备id
     */
    public void bindDevice(String deviceid,HttpRequestCallBack requestCallBack) {
        // Parameters are added to the client fetched here, and they must be set before send is
        // called on that same client.
        NetClient client = ClientFactory.getInstance();
        client.addParam("pushDeviceId",deviceid);
        client.send(NetApi.URL.BIND_DEVICE, requestCallBack);
    }

    /**
     * 上传淘客登录授权信息
     */
    public void tkUserInfo(TkUserInfoEntity entity, HttpRequestCallBack requestCallBack) {
        NetClient client = ClientFactory.getInstance();
        // Each field of the entity is sent under its own parameter name; the entity must be
        // non-null or the first getter call throws.
        client.addParam("nick", entity.getNick());
        client.addParam("ava", entity.getAva());
        client.addParam("openId", entity.getOpenId());
        client.addParam("openSid", entity.getOpenSid());
        client.addParam("topAccessToken", entity.getTopAccessToken());
        client.addParam("topAuthCode", entity.getTopAuthCode());
        client.addParam("topExpireTime", entity.getTopExpireTime());
        client.send(NetApi.TK.SAVE_USER_INFO, requestCallBack);
    }

}
