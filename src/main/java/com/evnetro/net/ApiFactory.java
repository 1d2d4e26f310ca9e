/*
 * Picks the API and H5 base URLs from one stored environment preference, so a single saved value
 * moves both hosts between the release and test servers together.
 */
package com.evnetro.net;

import android.text.TextUtils;

import com.evnetro.base.Global;
import com.evnetro.data.pref.PrefManager;

public class ApiFactory {
    /**
     * 正式域名
     */
    public static final String RELEASE_HTTP_ADDRESS = "https://api.shop.example";
    public static final String RELEASE_H5_ADDRESS = "https://cms.shop.example";
    /**
     * 测试域名
     */
    public static final String TEST_HTTP_ADDRESS = "http://api-test.shop.example";
    public static final String TEST_H5_ADDRESS = "http://cms-test.shop.example";

    public static String getHttpAddress() {
        String address = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        // An unset or empty preference counts as "release", so a fresh install talks to the
        // production hosts.
        if (TextUtils.isEmpty(address)) {
            address = "release";
        }
        switch (address) {
            case "release":
                return RELEASE_HTTP_ADDRESS;
            case "test":
            // Any other value falls through to the test host, not to release; the match is
            // case-sensitive, so "Release" also selects test.
            default:
                return TEST_HTTP_ADDRESS;
        }
    }

    /**
     * 获取h5地址
     */
    public static String getH5Address() {
        String address = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        if (TextUtils.isEmpty(address)) {
            address = "release";
        }
        switch (address) {
            case "release":
                return RELEASE_H5_ADDRESS;
            case "test":
            default:
                return TEST_H5_ADDRESS;
        }
    }
}
