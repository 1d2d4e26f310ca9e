/*
 * Routes a link string. Network URLs open in WebViewActivity; anything else is parsed as a Uri and
 * passed to the page object that PushPageFactory builds for its codeType.
 */
package com.evnetro.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evnetro.push.page.base.PushPageFactory;
import com.evnetro.view.business.webview.WebViewActivity;

/**
 * 通用跳转链接处理
 * http/https 链接用 WebViewActivity 打开；
 * 其他（应用内链接，如 evnetro://page?codeType=walletRecharge 或 evnetro://walletRecharge）
 * 按 codeType（参数 codeType，没有则取 host）交给 PushPageFactory 生成的页面跳转
 */
public class SchemeUtil {

    public static void checkCommonJumpLink(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (URLUtil.isNetworkUrl(url)) {
            WebViewActivity.startThisActivity(activity, "", url);
            return;
        }
        Uri uri = Uri.parse(url);
        String codeType = uri.isHierarchical() ? uri.getQueryParameter("codeType") : null;
        if (TextUtils.isEmpty(codeType)) {
            codeType = uri.getHost();
        }
        // An opaque URI has no host, so codeType can still be null here. Mapping it to "" means
        // the factory always receives a non-null key.
        PushPageFactory.createPushPage(codeType == null ? "" : codeType).gotoPage(activity, uri);
    }
}
