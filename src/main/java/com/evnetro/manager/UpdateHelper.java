/*
 * Asks the server whether a newer version exists by sending the installed version code, and shows
 * UpdateDialog when the reply's updateType is not 0. The two public entry points differ only in
 * the silence flag. That flag is passed to the callback and decides whether failures and the
 * up-to-date toast are shown.
 */
package com.evnetro.manager;

import android.app.Activity;

import com.evnetro.base.App;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.VersionEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.update.UpdateDialog;
import com.google.gson.reflect.TypeToken;

/**
 * 检查版本更新，有新版本时弹出更新对话框
 * updateType：0-无更新 1-可选更新 2-强制更新
 */
public class UpdateHelper {
    private static UpdateHelper sInstance;

    private UpdateHelper() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UpdateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateHelper();
        }
        return sInstance;
    }

    /**
     * 手动检查更新，显示加载框，已是最新版本时提示
     */
    public void requestUpdateData(Activity activity) {
        request(activity, false);
    }

    /**
     * 静默检查更新，只在有新版本时弹框
     */
    public void requestUpdateDataSilence(Activity activity) {
        request(activity, true);
    }

    private void request(final Activity activity, final boolean silence) {
        NetClient netClient = ClientFactory.getInstance();
        // String concatenation turns the int version code into the text parameter.
        netClient.addParam("versionCode", Util.getAppVersionCode(App.getContext()) + "");
        netClient.send(NetApi.URL.VERSION_CHECK, new HttpRequestCallBack<VersionEntity>(activity,
                TypeToken.get(VersionEntity.class), !silence) {
            @Override
            public void onSuccess(HttpClientEntity<VersionEntity> entity) {
                VersionEntity versionEntity = entity.getObj();
                if (versionEntity != null && versionEntity.getUpdateType() != 0) {
                    // The reply arrives asynchronously, and showing a dialog on a finishing
                    // activity would fail, so the update dialog is skipped in that case.
                    if (!activity.isFinishing()) {
                        new UpdateDialog(activity, versionEntity).showDialog();
                    }
                } else if (!silence) {
                    ToastUtil.showShort("当前已是最新版本");
                }
            }

            // Errors get no handling here, and when silence is set, exception display is turned
            // off as well.
            @Override
            public void onError(HttpClientEntity<VersionEntity> entity) {
            }
        }.setIsShowException(!silence));
    }
}
