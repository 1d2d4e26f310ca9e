/*
 * Wraps the Alibaba Baichuan trade SDK for the app. A class-wide taoke parameter object is
 * registered with the SDK once when the class loads and is reused for every page opened. The
 * login, status and logout helpers all go through the AlibcLogin singleton, and a successful login
 * is turned into a TkUserInfoEntity that is handed to BackgroundTask.
 */
package com.evnetro.view.business.alibc;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.evnetro.entity.TkUserInfoEntity;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

public class AlibcManager {
    /**
     * Shared by the static block and by openPage, so the parameters the SDK holds and those passed
     * on each call are the same object.
     */
    private static AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

    static {
        AlibcTradeSDK.setTaokeParams(taokeParams);
    }

    /**
     * Opens url from the given activity through AlibcTrade in native display mode, passing the
     * shared taoke parameters and an empty extra-parameter map.
     */
    public static void openPage(String url, Activity activity) {
        Map<String, String> exParams = new HashMap<>();

        AlibcTrade.openByUrl(activity, "", url, null,
                new WebViewClient(), new WebChromeClient(), new AlibcShowParams(OpenType.Native), taokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    public static void login(Activity activity) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                TkUserInfoEntity userInfoEntity = new TkUserInfoEntity();
                // The session is read from its toString text and split on commas into entries.
                // Each entry is then split on its first "=" only, so "k=a=b" gives key "k" and
                // value "a=b", and trim removes the space that follows each comma.
                String[] userInfo = alibcLogin.getSession().toString().split(",");
                for (String info : userInfo) {
                    String[] kv = info.split("=", 2);
                    String key = kv[0].trim();
                    // Keys not matched by the chain below are ignored, and a key seen twice leaves
                    // its last value in the entity.
                    String value = kv[1].trim();
                    //淘宝用户昵称
                    if (key.equals("nick")) {
                        userInfoEntity.setNick(value);
                        //淘宝用户头像URL
                    } else if (key.equals("ava")) {
                        userInfoEntity.setAva(value);
                        //OpenId
                    } else if (key.equals("openId")) {
                        userInfoEntity.setOpenId(value);
                        //Session
                    } else if (key.equals("openSid")) {
                        userInfoEntity.setOpenSid(value);
                        //Access_token
                    } else if (key.equals("topAccessToken")) {
                        userInfoEntity.setTopAccessToken(value);
                    } else if (key.equals("topAuthCode")) {
                        userInfoEntity.setTopAuthCode(value);
                    } else if (key.equals("topExpireTime")) {
                        userInfoEntity.setTopExpireTime(value);

                    }
                }

                // Runs only after every entry has been copied, so BackgroundTask receives the
                // fully filled entity.
                BackgroundTask.getBackgroundTask().tkUserInfo(userInfoEntity);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure no entity is built; the SDK message is shown in a toast under a short
                // prefix.
                ToastUtil.showShort("淘宝授权失败\n" + msg);
            }
        });
    }

    public static boolean isLogin() {
        return AlibcLogin.getInstance().isLogin();
    }

    public static void logout() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code, String msg, String token) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
