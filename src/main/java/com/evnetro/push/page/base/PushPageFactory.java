/*
 * Maps a push code string to a new navigation target: the wallet-recharge and phone-card-recharge
 * codes get their own pages, and any other code gets the do-nothing main page.
 */
package com.evnetro.push.page.base;

import com.evnetro.push.page.PushPhoneCardRechargePage;
import com.evnetro.push.page.PushRechargePage;

/**
 * 根据codeType 生成 对应的跳转的page
 */
public class PushPageFactory {

    /**
     * @description:根据跳转类型 分发 消息跳转
     */
    public static BasePushPage createPushPage(String codeType) {
        // Default kept when no case matches, so the result is never null.
        BasePushPage pushPage = new PushMainPage();
        // A null codeType makes this string switch throw NullPointerException.
        switch (codeType) {
            case PushConfigConstant.URL_CODE_TYPE.PAGE_RECHARGE://充值跳转
                pushPage = new PushRechargePage();
                break;
            case PushConfigConstant.URL_CODE_TYPE.PAGE_PHONE_CARD_RECHARGE://话费充值跳转
                pushPage = new PushPhoneCardRechargePage();
                break;
            default:
                break;
        }
        return pushPage;
    }
}
