/*
 * Process-wide entry point for background requests whose results drive no screen directly. A
 * lazily created single instance owns one BgTaskPresenter, and each public method forwards to it,
 * so callers never build presenters or models themselves.
 */
package com.evnetro.view.common;

import com.evnetro.entity.TkUserInfoEntity;

/**
 * ClassName: BackgroundTask <br/>
 * Function: 后台处理，不需要数据回调来驱动界面变化的，统一在这里处理 <br/>
 */
public class BackgroundTask {
    private static BackgroundTask backgroundTask = null;

    private BgTaskPresenter bgTaskPresenter;

    private BackgroundTask() {
        bgTaskPresenter = new BgTaskPresenter();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance; later calls
     * return the same object.
     */
    public synchronized static BackgroundTask getBackgroundTask() {
        if (backgroundTask == null) {
            backgroundTask = new BackgroundTask();
        }
        return backgroundTask;
    }

    /**
     * initAppConfig:(初始化App必备配置,非用户配置).
     */
    public void initAppConfig(){
        // Calls commonConfig with an empty varargs array.
        commonConfig();
    }

    /**
     * commonConfig:(公共配置).
     */
    public void commonConfig(int... types){
    }

    /**
     * 刷新用户的个人信息
     */
    public void queryAccountDetail(){
        bgTaskPresenter.queryAccountDetail();
    }

    /**
     * 解绑设备id
     */
    public void unBindDevice(){
        bgTaskPresenter.unBindDevice();
    }

    /**
     * 绑定设备id
     */
    public void bindDevice(){
        bgTaskPresenter.bindDevice();
    }

    /**
     * 上传淘客登录授权信息
     */
    public void tkUserInfo(TkUserInfoEntity entity) {
        bgTaskPresenter.tkUserInfo(entity);
    }

}
