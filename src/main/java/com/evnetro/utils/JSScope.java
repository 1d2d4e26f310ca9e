/*
 * Static helpers, each taking a WebView first, that report environment, host and token values or
 * trigger native navigation. Methods that change screens post their work through webView.post, so
 * it runs on the UI thread after the current call returns. Those methods cast the WebView's
 * context to Activity or pass it to MainActivity.
 */
package com.evnetro.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evnetro.base.Global;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.NetApi;
import com.evnetro.view.business.main.MainActivity;

public class JSScope {
    public static String getEnv(WebView webView) {
        String address = PrefManager.getPrefString(Global.PREF_KEY_HTTP_ADDRESS, "");
        // A missing or empty stored address means "release", and any other stored address is
        // itself returned as the environment name.
        if (TextUtils.isEmpty(address)) {
            return "release";
        } else {
            return address;
        }
    }

    public static void clearCache(WebView webView, int flag) {
        // Only flag 1 also deletes disk-cached files, and any other value clears just the
        // in-memory cache.
        webView.clearCache(flag == 1);
    }

    public static void login(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // User data is cleared before the main screen starts, so that screen sees a
                // logged-out state.
                UserEntity.clearUserInfo();
                MainActivity.startThisActivity(webView.getContext());
            }
        });
    }

    public static void goBack(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    public static void openCart(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Starts the main screen, then finishes the hosting activity.
                MainActivity.startThisActivity((Activity) webView.getContext());
                ((Activity) webView.getContext()).finish();
            }
        });
    }

    public static String getToken(WebView webView) {
        return UserEntity.getInstance().getToken();
    }

    public static String getHost(WebView webView) {
        return NetApi.HOST_URL;
    }

    public static String getAuthInfo(WebView webView) {
        // Builds the JSON by string concatenation, so a null token appears as the text null inside
        // the quotes.
        return "{\"token\":\"" + UserEntity.getInstance().getToken() + "\"}";
    }
}
