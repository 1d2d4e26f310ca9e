/*
 * Base listener for file downloads. Subclasses must handle success, which receives the downloaded
 * file, and failure, which receives an HttpException. The waiting, start, progress, cancel and
 * finish hooks do nothing by default.
 */
package com.evnetro.net.base;

import com.evnetro.net.ex.HttpException;
import com.evnetro.net.http.RequestParams;

import java.io.File;

/**
 * 文件下载原始回调
 */
public abstract class BaseDownloadCallback {
    /**
     * Holds whatever setRequestParams received; it stays null until that call.
     */
    protected RequestParams mRequestParams;

    public void setRequestParams(RequestParams requestParams) {
        this.mRequestParams = requestParams;
    }

    public void onWaiting() {
    }

    public void onStarted() {
    }

    public void onLoading(long total, long current, boolean isDownloading) {
    }

    public abstract void onSuccess(File file);

    public abstract void onError(HttpException e);

    public void onCancelled() {
    }

    public void onFinished() {
    }
}
