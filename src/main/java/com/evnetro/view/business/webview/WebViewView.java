/*
 * Switches a web page screen between content, loading and error layouts.
 */
package com.evnetro.view.business.webview;

/**
 * H5 页面视图
 */
public interface WebViewView {
    void showContentLayout();

    void showLoadingLayout();

    void showErrorLayout();
}
