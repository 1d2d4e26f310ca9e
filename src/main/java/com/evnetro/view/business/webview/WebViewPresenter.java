/*
 * Presenter for the web page screen; it only passes the context to BasePresenter.
 */
package com.evnetro.view.business.webview;

import android.content.Context;

import com.evnetro.view.common.BasePresenter;

/**
 * H5 页面 Presenter
 */
public class WebViewPresenter extends BasePresenter {

    public WebViewPresenter(Context context) {
        super(context);
    }
}
