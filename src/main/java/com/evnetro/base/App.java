/*
 * Application subclass that sets up process-wide state once in onCreate, which other code then
 * reads through static fields and getContext(). It stores itself for getContext(), records the
 * screen size with the short side as width, and reads the version code and name. It then
 * initializes preferences, local cache directories, crash logging, image loading and permissions,
 * followed by the trade, push, share, QR-code and ad SDKs and the WebView JS bridge setup.
 * getContext() only works after onCreate has assigned mApplication.
 */
package com.evnetro.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.evnetro.ad.TtAdManger;
import com.evnetro.data.file.CacheFromSDUtil;
import com.evnetro.data.file.UserCacheFromSDUtil;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.permission.PermissionsManager;
import com.evnetro.utils.CrashHandler;
import com.evnetro.utils.FileUtil;
import com.evnetro.utils.UiUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.webview.WebViewFragment;
import com.mob.MobSDK;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.List;

import org.xutils.x;

public class App extends Application {
    /**
     * Width always holds the shorter screen side and height the longer, whatever the orientation
     * at launch.
     */
    public static int sScreenWidth, sScreenHeight;
    public static String DOWNLOAD_APP_PATH;
    /**
     * Computed once at class load from the external storage root; the folder name starts with a
     * dot, so it is a hidden directory.
     */
    public static String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.damall";
    public static Integer versionCode;
    public static String versionName;

    /**
     * Stays null until onCreate runs, so calling getContext() earlier throws NullPointerException.
     */
    private static Application mApplication;
    private float density;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that getContext() is usable by every initializer
        // called below.
        mApplication = this;
        BGASwipeBackHelper.init(this, null);
        x.Ext.init(mApplication);
        // CookieSyncManager needs createInstance before any later getInstance call.
        CookieSyncManager.createInstance(mApplication);
        //截取屏幕显示的大小
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager WM = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Normalizes to portrait: a landscape 1920x1080 display gives sScreenWidth 1080 and
        // sScreenHeight 1920.
        if (metrics.widthPixels < metrics.heightPixels) {
            sScreenWidth = metrics.widthPixels;
            sScreenHeight = metrics.heightPixels;
        } else {
            sScreenWidth = metrics.heightPixels;
            sScreenHeight = metrics.widthPixels;
        }
        versionCode = Util.getAppVersionCode(this);
        versionName = Util.getAppVersionName(this);
        PrefManager.init(mApplication);
        initLocalPath(mApplication);
        // Crash logs go to the "log" directory under the disk cache.
        new CrashHandler(mApplication, UiUtil.getDiskCacheDir("log").getAbsolutePath());
        initImageLoader(mApplication);
        PermissionsManager.getInstance().init(mApplication);

        // Both callbacks are empty, so the result of the asynchronous init is not acted on here.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });


        // Debug mode is switched off before init so it is already in effect when the push SDK
        // starts.
        JPushInterface.setDebugMode(false);//关闭调试模式
        JPushInterface.init(this);

        //注册自定义webview jsbridge方法
        JsBridgeConfig.getSetting().registerDefaultModule(WebViewFragment.NativeModule.class)
                .setLoadReadyMethod("onJsBridgeReady")
                .setProtocol("jsBridge");

        MobSDK.init(this);

        //initialize lib
        ZXingLibrary.initDisplayOpinion(this);

        TtAdManger.init(this);
    }


    /**
     * 判断服务是否开启
     *
     * @param context 上下文
     * @return 是否开启
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        // Returns true only if a running service's fully qualified class name equals ServiceName
        // exactly. At most 30 running services are examined, so a match beyond those is reported
        // as not running; an empty list returns false.
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        if (runningService.size() <= 0)
            return false;
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName()
                    .equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化图片加载器
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        ImageLoadFactory.getInstance().init(context);
    }

    /**
     * Sets DOWNLOAD_APP_PATH and creates the photo, cacheData and download directories under the
     * disk cache. The per-user cache is initialized with the current user's id only when a
     * UserEntity instance exists.
     */
    private void initLocalPath(Context context) {
        DOWNLOAD_APP_PATH = UiUtil.getDiskCacheDir("download").getAbsolutePath();
        FileUtil.mkdir(UiUtil.getDiskCacheDir("photo"));
        FileUtil.mkdir(UiUtil.getDiskCacheDir("cacheData"));
        FileUtil.mkdir(UiUtil.getDiskCacheDir("download"));
        CacheFromSDUtil.initFileDir(UiUtil.getDiskCacheDir("cacheData").getAbsolutePath());
        if (UserEntity.getInstance() != null)
            UserCacheFromSDUtil.init(UserEntity.getInstance().getUserInfo().getId(), UiUtil.getDiskCacheDir("userCache").getAbsolutePath());
    }

}
