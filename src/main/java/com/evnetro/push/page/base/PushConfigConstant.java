package com.evnetro.push.page.base;

/**
 * 推送跳转配置
 *
 * push 地址 【1-App 2-H5  3-官网】
 */
public class PushConfigConstant {

    public interface OPEN_TYPE {
        int OPEN_TYPE_APP = 1; //app 跳转
        int OPEN_TYPE_H5 = 2; //h5 跳转
        int OPEN_TYPE_WEBSITE = 3; //website  url 跳转
    }

    /**
     * These strings must match a push's codeType exactly, case included, for PushPageFactory to
     * route it.
     */
    public interface URL_CODE_TYPE {
        String PAGE_RECHARGE = "walletRecharge";//充值
        String PAGE_PHONE_CARD_RECHARGE = "phoneCardRecharge";//电话卡充值
    }
}
