/*
 * Downloads a new APK from the version's URL while a non-cancelable progress dialog tracks the
 * percent done. It then copies the file to the app's download folder under a name built from the
 * version and hands it to the system installer. The progress dialog field is shared by downloadApk
 * and the download callbacks, and the success, error and cancel paths all close it through
 * dismissProgress.
 */
package com.evnetro.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.evnetro.base.App;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.VersionEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.callback.DownloadCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * 下载新版本安装包并调起安装
 */
public class UpdateManager {
    private Activity mActivity;
    private VersionEntity mVersionEntity;
    private ProgressDialog mProgressDialog;

    public UpdateManager(Activity activity, VersionEntity versionEntity) {
        this.mActivity = activity;
        this.mVersionEntity = versionEntity;
    }

    public void downloadApk() {
        // A blank URL stops here, before any dialog is shown.
        if (StringUtil.isBlank(mVersionEntity.getUrl())) {
            ToastUtil.showShort("下载地址错误，请稍后再试");
            return;
        }
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在下载新版本");
        mProgressDialog.setMax(100);
        // The dialog cannot be cancelled, so it closes only through dismissProgress from the
        // callbacks.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        ClientFactory.getInstance().download(mVersionEntity.getUrl(), new DownloadCallBack(mActivity, false) {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Skipped when the total size is unknown or 0, to avoid dividing by zero. The
                // product is computed in long before the cast, so for current 512 of total 2048 it
                // yields 25 without overflowing on large files.
                if (total > 0) {
                    mProgressDialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(HttpClientEntity entity, File file) {
                dismissProgress();
                // With versionName 2.1.0, the target is huadian_2.1.0.apk in
                // App.DOWNLOAD_APP_PATH.
                File apk = new File(App.DOWNLOAD_APP_PATH, "huadian_" + mVersionEntity.getVersionName() + ".apk");
                try {
                    // Copies only when the download did not already land at the target path;
                    // copyFile overwrites any existing file.
                    if (!file.equals(apk)) {
                        FileUtils.copyFile(file, apk);
                    }
                    installApk(apk);
                } catch (Exception e) {
                    ToastUtil.showShort("安装包保存失败，请稍后再试");
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                dismissProgress();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                dismissProgress();
            }
        });
    }

    private void dismissProgress() {
        // Dismissing a dialog whose activity has finished can throw, so that case leaves the
        // dialog alone.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 调起系统安装，7.0以上通过FileProvider共享文件
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
