/*
 * Fires user and device requests through BgTaskModel without any screen waiting on them. Every
 * method first checks that a UserEntity instance exists and returns silently otherwise. It then
 * hands the model a callback built on the application context with setIsShowException(false). Only
 * the account query acts on its result: it updates the shared UserEntity and posts a
 * RefreshUserDataEvent, while the other callbacks ignore both success and error.
 */
package com.evnetro.view.common;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.evnetro.base.App;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkUserInfoEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.net.callback.HttpRequestCallBack;

import org.greenrobot.eventbus.EventBus;

public class BgTaskPresenter {
    private BgTaskModel bgTaskModel;

    public BgTaskPresenter() {
        bgTaskModel = new BgTaskModel();
    }

    /**
     * 查询用户信息
     */
    public void queryAccountDetail() {
        // No request is made when there is no user instance.
        if (UserEntity.getInstance() == null) {
            return;
        }
        bgTaskModel.queryAccountDetail(
                new HttpRequestCallBack<UserEntity.InnerUserInfo>(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {
                    @Override
                    public void onSuccess(HttpClientEntity<UserEntity.InnerUserInfo> responseObj) {
                        // The shared user is updated first, so screens that react to the event
                        // below read the new data.
                        UserEntity.getInstance().updateUserInfo(responseObj.getObj());
                        EventBus.getDefault().post(new RefreshUserDataEvent());
                    }

                    @Override
                    public void onError(HttpClientEntity<UserEntity.InnerUserInfo> responseObj) {
                    }
                }.setIsShowException(false));
    }

    /**
     * 解绑设备id
     */
    public void unBindDevice() {
        if (UserEntity.getInstance() == null) {
            return;
        }
        bgTaskModel.unBindDevice(
                new HttpRequestCallBack<String>(App.getContext()) {
                    @Override
                    public void onSuccess(HttpClientEntity<String> responseObj) {
                    }

                    @Override
                    public void onError(HttpClientEntity<String> responseObj) {
                    }
                }.setIsShowException(false));
    }
    /**
     * 绑定设备id
     */
    public void bindDevice() {
        if (UserEntity.getInstance() == null) {
            return;
        }
        // The JPush registration ID of this install is read at call time and sent as the
        // pushDeviceId parameter.
        bgTaskModel.bindDevice(JPushInterface.getRegistrationID(App.getContext()),
                new HttpRequestCallBack<String>(App.getContext()) {
                    @Override
                    public void onSuccess(HttpClientEntity<String> responseObj) {
                    }

                    @Override
                    public void onError(HttpClientEntity<String> responseObj) {
                    }
                }.setIsShowException(false));
    }

    /**
     * 上传淘客登录授权信息
     */
    public void tkUserInfo(TkUserInfoEntity entity) {
        if (UserEntity.getInstance() == null) {
            return;
        }
        // The entity is passed through unchanged; BgTaskModel turns its fields into request
        // parameters.
        bgTaskModel.tkUserInfo(entity,
                new HttpRequestCallBack<String>(App.getContext()) {
                    @Override
                    public void onSuccess(HttpClientEntity<String> responseObj) {
                    }

                    @Override
                    public void onError(HttpClientEntity<String> responseObj) {
                    }
                }.setIsShowException(false));
    }
}
