/*
 * Turns raw download events into HttpClientEntity results for subclasses, and can show a progress
 * dialog while the download runs. On success it builds an entity with the SUCCESS code and
 * message. On error it copies the exception's code and message and passes the entity to
 * ExceptionUtil.showDialog before calling the subclass. Success, error, cancel and finish all
 * dismiss the dialog, so dismissal is written to be repeatable.
 */
package com.evnetro.net.callback;

import android.app.Activity;
import android.content.Context;

import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.base.BaseDownloadCallback;
import com.evnetro.net.ex.HttpException;
import com.evnetro.net.http.HttpCode;
import com.evnetro.utils.ExceptionUtil;
import com.evnetro.view.custom.ProgressDialogView;

import java.io.File;

/**
 * 文件下载回调
 */
public abstract class DownloadCallBack extends BaseDownloadCallback {
    protected Context mContext;
    private boolean isShowLoading;
    private ProgressDialogView mProgressDialog;

    /**
     * @param isShowLoading 下载时是否显示加载框
     */
    public DownloadCallBack(Context context, boolean isShowLoading) {
        this.mContext = context;
        this.isShowLoading = isShowLoading;
    }

    public abstract void onSuccess(HttpClientEntity entity, File file);

    public abstract void onError(HttpClientEntity entity);

    @Override
    public void onStarted() {
        // A dialog is created only for an Activity that is not finishing. The null check stops a
        // second dialog if onStarted runs twice.
        if (isShowLoading && mProgressDialog == null && mContext instanceof Activity
                && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressDialogView(mContext);
            mProgressDialog.show();
        }
    }

    @Override
    public void onSuccess(File file) {
        dismissLoading();
        HttpClientEntity entity = new HttpClientEntity();
        entity.setCode(HttpCode.SUCCESS.getStatusCode());
        entity.setMessage(HttpCode.SUCCESS.getStatusMsg());
        // The URL is null when no RequestParams were attached.
        entity.setUrl(mRequestParams == null ? null : mRequestParams.getRequestUrl());
        onSuccess(entity, file);
    }

    @Override
    public void onError(HttpException e) {
        dismissLoading();
        HttpClientEntity entity = new HttpClientEntity();
        entity.setCode(e.getHttpCode().getStatusCode());
        entity.setMessage(e.getErrorMessage());
        entity.setUrl(mRequestParams == null ? null : mRequestParams.getRequestUrl());
        ExceptionUtil.showDialog(mContext, entity);
        onError(entity);
    }

    @Override
    public void onCancelled() {
        dismissLoading();
    }

    @Override
    public void onFinished() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The field is cleared in every case, so a later onStarted can create a fresh dialog.
        mProgressDialog = null;
    }
}
