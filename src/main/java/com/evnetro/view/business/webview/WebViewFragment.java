/*
 * Hosts an in-app WebView page with a title bar, loading and error layouts, file-upload support
 * and a JavaScript bridge. Page lifecycle callbacks in DDBWebViewClient and CustomChromeClient
 * switch between the loading, content and error layouts, and they share the isErrorView flag for
 * this. The static NativeModule serves bridge calls from pages. Because it has no fragment
 * reference, it reaches the fragment through EventBus events or through the static
 * currentCallBack, which the payment, address and refund events later apply. The bridge is only
 * injected into, and only answers prompts from, pages whose origin matches a NetApi host.
 */
package com.evnetro.view.business.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.ad.AdManager;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.ChoseAddressEvent;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.event.RefundOrderSuccessEvent;
import com.evnetro.event.ShowWebViewTitleEvent;
import com.evnetro.event.WebViewFinishEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.DownloadCallBack;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.permission.PermissionsActivity;
import com.evnetro.permission.PermissionsManager;
import com.evnetro.utils.JSScope;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.LogUtil;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.address.ChoseAddressActivity;
import com.evnetro.view.business.group.product.SetIslandKeyWordActivity;
import com.evnetro.view.business.group.product.shop.SearchIslandShopActivity;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.pay.PayActivity;
import com.evnetro.view.business.pay.island.PayIslandActivity;
import com.evnetro.view.business.recharge.RechargeActivity;
import com.evnetro.view.business.share.ShareManager;
import com.evnetro.view.business.shoppingcar.ShoppingCarActivity;
import com.evnetro.view.business.upload.UploadRefundOrderActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.MarqueeTextView;
import com.evnetro.view.custom.MyWebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * EventBus subscriber and click handler for the title bar and retry button. It must be created
 * through initView before any load or layout method is called, because those methods use the views
 * found there.
 */
public class WebViewFragment extends BaseFragment implements WebViewView, View.OnClickListener {

    private static     final   int               REQUEST_CODE_FILE_PICKER = 2;
    protected                  String            title                    = "";
    protected                  String            url                      = null;
    /**
     * file upload callback used by openFileChooser
     */
    protected                  ValueCallback<Uri>  mFileUploadCallbackFirst;
    /**
     * file upload callback used by onShowFileChooser
     */
    protected                  ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * Set by onReceivedError and cleared by onPageStarted or a retry. While it is true,
     * onPageFinished and onReceivedTitle show the error layout instead of the content.
     */
    private                    boolean           isErrorView   = false;
    /**
     * Set by isFragment(). While it is true, onReceivedTitle hides the back button when the
     * WebView has no history.
     */
    private                    boolean           isFragment    = false;
    /**
     * accepted MIME types for file upload
     */
    protected                  String            mUploadableFileTypes     = "*/*";
    /**
     * Request code that openFileInput starts the chooser with. onActivityResult ignores results
     * that carry any other code.
     */
    protected                  int               mRequestCodeFilePicker   = REQUEST_CODE_FILE_PICKER;
    private                    MyWebView         webView;
    private                    TextView          webViewBackBtn;
    private                    TextView          webViewBackToHome;
    private                    MarqueeTextView   webViewTitleTextView;
    private                    View              errorLayout;
    private                    View              loadingLayout;
    private                    AnimationDrawable loadingAnim;
    private                    RelativeLayout    titleLayout;
    private                    View              rootView;
    private                    TextView          tvMore;
    private                    TextView          tvShopCar;
    private                    WebViewPresenter  mPresenter;
    private                    JsBridge          jsBridge;
    private                    TextView          errorTextView;
    /**
     * A single static slot shared by every instance of this fragment and by NativeModule. The
     * bridge methods payment, payIsland, chooseAddress and receiveSale store their page callback
     * here, and the result events apply it. The most recently stored callback is the one that gets
     * applied.
     */
    public static              JBCallback        currentCallBack;
    /**
     * URL of the last finished page. onBackPressed reads it to detect the order list.
     */
    private                    String currentUrl;
    /**
     * True after loadUrlByMain and false after loadUrl. It decides whether WebViewFinishEvent
     * closes the activity, whether back from the order list opens the main tab, and whether the
     * back button is hidden on island pages.
     */
    private                    boolean isMain = false;
    private String orderNo;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Steps run in a fixed order: subscribe, load the bridge, find the views, then configure
        // the WebView. initData uses the webView that assignViews has just looked up.
        rootView = View.inflate(getActivity(), R.layout.fragment_webview, null);
        EventBus.getDefault().register(this);
        jsBridge = JsBridge.loadModule();
        assignViews();
        initData();
        mPresenter = new WebViewPresenter(mContext);
        return rootView;
    }

    public void goneTitleLayout() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * 关闭
     *
     * @param event
     */
    @Subscribe
    public void onEvent(WebViewFinishEvent event) {
        // Every registered fragment receives this event. Only fragments that were not loaded
        // through loadUrlByMain close their activity.
        if (!isMain) {
            getActivity().finish();

        }
    }

    @Subscribe
    public void onEvent(ShowWebViewTitleEvent event) {
        titleLayout.setVisibility(View.VISIBLE);

    }
    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // The stored bridge callback is applied with no arguments first. When an order number is
        // present, the island order is then queried as well.
        if (currentCallBack != null) {
            currentCallBack.apply();
        }
        if(StringUtil.isNotEmpty(event.orderNo)){
            NetClient netClient = ClientFactory.getInstance();
            // Appending an empty string turns the order number into text for the request
            // parameter.
            netClient.addParam("orderNo", event.orderNo + "");
            netClient.send(NetApi.URL.IS_LAND_DETAIL, new HttpRequestCallBack<OrderDetail>(getActivity(), TypeToken.get(OrderDetail.class), false) {
                @Override
                public void onSuccess(HttpClientEntity<OrderDetail> result) {
                    // A RefreshMainDataEvent is posted only when the returned order has status 2.
                    // Request errors are ignored.
                    if(result.getObj().getStatus() == 2) {
                        EventBus.getDefault().post(new RefreshMainDataEvent());
                    }
                }

                @Override
                public void onError(HttpClientEntity<OrderDetail> result) {

                }
            });

        }
    }
    @Subscribe
    public void onEvent(RefundOrderSuccessEvent event) {
        if (currentCallBack != null) {
            currentCallBack.apply();
        }
    }
    @Subscribe
    public void onEvent(ChoseAddressEvent event) {
        if (currentCallBack != null) {
            // Hands the chosen address id back to the page callback that chooseAddress stored.
            currentCallBack.apply(event.addressId);
        }
    }

    private void assignViews() {
        titleLayout = rootView.findViewById(R.id.titleLayout);
        webViewBackBtn = rootView.findViewById(R.id.webViewBackBtn);
        webViewBackToHome = rootView.findViewById(R.id.webViewBackToHome);
        webViewTitleTextView = rootView.findViewById(R.id.webViewTitleTextView);
        webView = rootView.findViewById(R.id.mWebView);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loadingImageView)).getDrawable();

        tvMore = rootView.findViewById(R.id.tvMore);
        tvShopCar = rootView.findViewById(R.id.tvShopCar);
        errorTextView = rootView.findViewById(R.id.errorTextView);
        rootView.findViewById(R.id.retryBtn).setOnClickListener(this);
        rootView.findViewById(R.id.webViewBackBtn).setOnClickListener(this);
        rootView.findViewById(R.id.webViewBackToHome).setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvShopCar.setOnClickListener(this);
    }

    public void showTitle() {
    }

    protected void initData() {
        // Done before the clients are attached, so the static config callback already points at
        // the application's window manager.
        setConfigCallback((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        webView.setWebViewClient(new DDBWebViewClient());
        // The injected name and the JSScope class are passed to InjectedChromeClient unchanged.
        CustomChromeClient chromeClient = new CustomChromeClient("huadian", JSScope.class);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * open file input
     *
     * @param fileChooserCallback file select callback
     */
    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileChooserCallback, ValueCallback<Uri[]> fileChooserParamsCallback) {

        // Any pending callback is first answered with null, so the page is not left waiting on an
        // earlier request when a new chooser opens. Only one of the two slots is non-null after
        // this call: the legacy one for openFileChooser, or the array one for onShowFileChooser.
        if (mFileUploadCallbackFirst != null) {
            this.mFileUploadCallbackFirst.onReceiveValue(null);

        }
        mFileUploadCallbackFirst = fileChooserCallback;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);

        }
        mFileUploadCallbackSecond = fileChooserParamsCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Defaults to any MIME type. The accept type the page passes to openFileChooser is not
        // used.
        intent.setType(mUploadableFileTypes);

        startActivityForResult(Intent.createChooser(intent, "选择"), mRequestCodeFilePicker);
    }

    /**
     * 选择文件的结果交给页面的回调，取消时为 null
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != mRequestCodeFilePicker) {
            return;
        }
        // A Uri is passed only when the picker returned OK together with an intent. A cancel, or
        // an OK with no intent, delivers null.
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(uri);
        } else if (mFileUploadCallbackSecond != null) {
            // The array callback gets a one-element array, or null on cancel.
            mFileUploadCallbackSecond.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        // Both slots are cleared so that a later result cannot reach a callback that has already
        // been answered.
        mFileUploadCallbackFirst = null;
        mFileUploadCallbackSecond = null;
    }

    /**
     * webView create by fragment
     */
    public void isFragment() {
        isFragment = true;
        // Hides the home button. From then on, onReceivedTitle hides the back button on pages that
        // have no history.
        webViewBackToHome.setVisibility(View.GONE);
    }

    public void setDefaultTitle(String title) {
        webViewTitleTextView.setText(title);
    }

    public void loadUrl(String url) {
        isMain = false ;
        webView.loadUrl(url);
    }
    public void loadUrlByMain(String url) {
        isMain = true ;
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Follows the private field chain mWebViewCore, then mBrowserFrame, then sConfigCallback, and
     * stores the given window manager in the static callback object. When that static value is
     * null, nothing is changed. On any runtime where one of these fields is missing, the
     * reflection throws and the exception is swallowed, so the call does nothing. onDestroy passes
     * null to clear the reference.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the URL was handed to another app, which tells shouldOverrideUrlLoading to
     * stop the WebView from loading it. A tel: link opens the dialer. A mailto link opens a send
     * intent, and a failure there is only logged. Network URLs and every other scheme return
     * false, so the WebView loads them itself.
     */
    public boolean performUrlEvent(String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith(WebView.SCHEME_TEL)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        } else if (MailTo.isMailTo(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (URLUtil.isNetworkUrl(url)) {
            String open = uri.getQueryParameter("use_native_page");
            if (!TextUtils.isEmpty(open) && "false".equals(open)) {
                return false;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 是否本应用自己的页面（NetApi 的 H5 或接口地址），JS 桥只对这些页面开放
     */
    private static boolean isAppPage(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String origin = uri.getScheme() + "://" + uri.getAuthority();
        return origin.equalsIgnoreCase(NetApi.HOST_H5_URL) || origin.equalsIgnoreCase(NetApi.HOST_URL);
    }

    public void showContentLayout() {
        // The null check is needed because free() sets webView to null in onDestroy.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingAnim.stop();
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation start is posted to the layout's message queue, so it runs after the layout
        // has become visible.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        errorLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadingAnim.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the error flag before reloading. Otherwise the finished reload would show the
            // error layout again.
            case R.id.retryBtn:
            case R.id.NoDataBtn:
                isErrorView = false;
                showLoadingLayout();
                webView.reload();
                break;
            case R.id.webViewBackBtn:
                // When this fragment does not consume back, the activity's own back handling runs.
                if (!onBackPressed()) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.webViewBackToHome:
                getActivity().finish();
                break;
            case R.id.tvMore:
                MainActivity.startThisActivity(getActivity(), MainActivity.TAB_1);
                break;
            case R.id.tvShopCar:
                ShoppingCarActivity.startThisActivity(getActivity());
                break;
        }
    }


    /**
     * back key event
     *
     * @return true do deal with this event
     */
    public boolean onBackPressed() {
        // Outside main mode on the order list, the main activity opens on TAB_5 and false is
        // returned. Called from the back button, this means the activity's back handling then also
        // runs.
        if (!isMain && !StringUtil.isEmpty(currentUrl) && currentUrl.contains(NetApi.H5.ORDER_LIST)) {
            MainActivity.startThisActivity(getActivity(), MainActivity.TAB_5);
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Pausing and resuming by hand keeps the WebView paused while the fragment is hidden
            // by a show/hide transaction, where the fragment's own lifecycle callbacks do not
            // fire.
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: release the bridge, stop loading, unsubscribe so that events no longer
        // reach the views, destroy the WebView, and finally clear the window manager reference set
        // in initData.
        jsBridge.release();
        webView.stopLoading();
        EventBus.getDefault().unregister(this);
        free();
        setConfigCallback(null);

    }
    public void free() {
        // Guarded so that a second call does nothing once the WebView has been destroyed and set
        // to null.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 自定义WebChromeClient
     */
    public class CustomChromeClient extends InjectedChromeClient {
        /**
         * Bridge prompts are answered only for app pages. The bridge is tried first, and the
         * superclass only when the bridge does not handle the message. For any other origin, false
         * is returned, leaving the prompt to the WebView's default handling.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // 只有本应用自己的页面可以调用原生方法
            return isAppPage(url) && (jsBridge.callJsPrompt(message,result) || super.onJsPrompt(view, url, message, defaultValue, result));
        }
        /**
         * @param injectedName
         *            The name of the interface
         * @param injectedCls
         *            to Class of the interface
         */
        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            //拦截Consolelog中的输出进行分析
            LogUtil.show("web console" + message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            LogUtil.show("web console" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.show("onReceivedTitle-URL=" + title);
            // The title bar takes the page title here, and again in onPageFinished when that title
            // is non-empty.
            setDefaultTitle(title);

            // For example, for a load that fails, onPageStarted clears the flag and
            // onReceivedError sets it. A title that arrives afterwards then keeps the error layout
            // instead of revealing the page.
            if (isErrorView)
                showErrorLayout();
            else {
                showContentLayout();

                // This back button setting can be replaced by the one onPageFinished makes,
                // depending on which callback runs last.
                if (isFragment && !webView.canGoBack()) {
                    webViewBackBtn.setVisibility(View.GONE);
                } else {
                    webViewBackBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        // legacy file chooser entry points, all routed to openFileInput
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The accept type and capture hints are dropped, and the chooser always uses
            // mUploadableFileTypes.
            openFileInput(uploadMsg, null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this fragment will answer filePathCallback,
            // which onActivityResult does.
            openFileInput(null, filePathCallback);
            return true;
        }

        // 为confirm,alert,prompt 弹窗定制化地方，有需求可以重写此函数，没有的话，可以略过
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning false without calling the superclass leaves alerts to the WebView's
            // default handling.
            return false;
        }


    }

    public class DDBWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // Once the fragment is detached, there is no activity to start intents from, so the
            // WebView loads the URL itself.
            if (getActivity() == null)
                return false;

            if (performUrlEvent(urlNewString)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Saved for onBackPressed, which checks it for the order list path.
            currentUrl = url;
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                webViewTitleTextView.setText(title);
            }
            // The shopping cart button is shown only on product detail pages whose URL lacks
            // "exflag=1".
            if(url.contains(NetApi.H5.DETAIL) && !url.contains("exflag=1")){
                tvShopCar.setVisibility(View.VISIBLE);
            }else{
                tvShopCar.setVisibility(View.GONE);
            }
            // In main mode, the island detail and list pages get no back button. Every other page
            // gets one.
            if(isMain && (url.contains(NetApi.H5.ISLAND_DETAIL)|| url.contains(NetApi.H5.ISLAND_LIST))){
                webViewBackBtn.setVisibility(View.GONE);
            }else{
                webViewBackBtn.setVisibility(View.VISIBLE);

            }
            LogUtil.show("onPageFinished-URL=" + url);
            // Flushes cookies the page has set, so they persist.
            CookieSyncManager.getInstance().sync();
            if (!isErrorView) {
                showContentLayout();
            }
            // The bridge script goes only into pages that pass isAppPage. Pages from other origins
            // get no bridge.
            if (isAppPage(url)) {
                jsBridge.injectJs(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new navigation starts clean and shows the spinner until the page finishes or an
            // error arrives.
            isErrorView = false;
            showLoadingLayout();
            LogUtil.show("onPageStarted-URL=" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.show("test", "onReceivedError");
            isErrorView = true;
            showErrorLayout();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load. No certificate is ever accepted here.
            handler.cancel();
            LogUtil.show("test", "onReceivedSslError");
        }
    }
    /**
     * Methods annotated with JSBridgeMethod are exposed to page scripts under their methodName.
     * They are static and have no fragment reference, so they work through mContext, EventBus
     * events and the static currentCallBack.
     */
    public static class NativeModule extends JsStaticModule {

        @JSBridgeMethod(methodName = "viewVideo")
        public void viewVideo(final JBCallback callback) {
            // mContext must be an Activity here, or the cast throws. The page callback runs when
            // the ad is clicked or closed. The load-success and load-error listeners do nothing.
            AdManager.loadH5Video((Activity) mContext, new AdManager.GetAdListener() {


                @Override
                public void loadAdSuccess(CustomAdEntity entity) {

                }

                @Override
                public void onAdClick(CustomAdEntity entity) {
                    callback.apply();
                }

                @Override
                public void onAdClose(CustomAdEntity entity) {
                    callback.apply();
                }

                @Override
                public void loadAdError() {

                }
            });
        }

        @JSBridgeMethod(methodName = "setUserData")
        public void setUserData(String data) {
            // Parses the JSON into a UserEntity, saves it, updates the token of the current
            // instance from it, and then announces the login.
            UserEntity user =  JsonAnalysis.analysisJson(data, UserEntity.class);
            UserEntity.saveUserInfo(user);
            UserEntity.getInstance().updateToken(user.getToken());
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
        @JSBridgeMethod(methodName = "loadUserData")
        public void loadUserData() {
            BackgroundTask.getBackgroundTask().queryAccountDetail();
        }
        @JSBridgeMethod(methodName = "login")
        public void login() {
            // Does nothing while CheckMemberActivity is on top, so a repeated call during that
            // flow starts no second login.
            if(!Util.isTopActivity(mContext, CheckMemberActivity.class.getName())) {
                MainActivity.startThisActivity(mContext, MainActivity.TAB_1);
                LoginHelper.login(mContext);
            }
        }

        @JSBridgeMethod(methodName = "saveImage")
        public void saveImage(String url) {
            // When storage permission is missing, only the permission screen is opened and nothing
            // is downloaded. The page has to call saveImage again afterwards.
            if(PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage())){
                String[] permissions = PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage());
                PermissionsActivity.startActivityForResult((Activity) mContext, 39321,permissions);
            }else{
                ClientFactory.getInstance().download(url,new DownloadCallBack(mContext, true) {
                    @Override
                    public void onSuccess(HttpClientEntity result, File file) {
                        // The copy goes to DCIM/Camera, under the downloaded file's name with
                        // ".jpg" added. For example, a temp file named "abc" becomes "abc.jpg"
                        // there.
                        String fileName = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera"+ File.separator + file.getName()+".jpg";
                        File newFile = new File(fileName);
                        try {
                            FileUtils.copyFile(file, newFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShort("图片保存失败");
                            // When the copy fails, the method returns before the media scan, so no
                            // gallery entry is announced.
                            return;
                        }
                        // 最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scan broadcast makes the new file show up in the gallery.
                        intent.setData(Uri.fromFile(newFile));
                        NativeModule.this.mContext.sendBroadcast(intent);
                        ToastUtil.showShort("图片保存成功");
                    }

                    @Override
                    public void onError(HttpClientEntity result) {

                    }
                });
            }
        }

        /**
         * Creates the folder and file when missing, then writes the bitmap as a JPEG at quality
         * 100. An IOException is only printed, and the File reference is still returned when it
         * was already created. A non-null result therefore does not prove the write succeeded.
         */
        public static File saveFile(Bitmap bm, String fileName, String path) {
            File myCaptureFile = null;
            try {
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                myCaptureFile = new File(path, fileName);
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return myCaptureFile;
        }

        @JSBridgeMethod(methodName = "bindDevice")
        public void bindDevice() {
            BackgroundTask.getBackgroundTask().bindDevice();
        }

        @JSBridgeMethod(methodName = "addTag")
        public void addTag(String tag) {
            // Each call passes a set holding just the one tag given.
            Set<String> list = new TreeSet<>();
            list.add(tag);
            JPushInterface.setTags(getContext(), 0, list);
        }

        @JSBridgeMethod(methodName = "removeTag")
        public void removeTag(String tag) {
            Set<String> list = new TreeSet<>();
            list.add(tag);
            JPushInterface.deleteTags(getContext(), 1, list);
        }

        @JSBridgeMethod(methodName = "share")
        public void share() {
            ShareManager.showShare((Activity) getContext());
        }

        @JSBridgeMethod(methodName = "refundDelivery")
        public void refundDelivery(JBCallback callback) {

        }

        @JSBridgeMethod(methodName = "redirectHome")
        public void redirectHome() {
            MainActivity.startThisActivity(getContext(), MainActivity.TAB_1);
        }
        @JSBridgeMethod(methodName = "shopList")
        public void shopList() {
            MainActivity.startThisActivity(getContext(), MainActivity.TAB_1);
        }

        @JSBridgeMethod(methodName = "auth2")
        public void auth2() {
            AddWithdrawAliPayActivity.startThisActivity(getContext());
        }

        @JSBridgeMethod(methodName = "closeWebView")
        public void closeWebView() {
            EventBus.getDefault().post(new WebViewFinishEvent());
        }
        @JSBridgeMethod(methodName = "getToken")
        public void getToken(JBCallback callback) { callback.apply(UserEntity.getInstance()!=null? UserEntity.getInstance().getToken():"");
        }

        @JSBridgeMethod(methodName = "payment")
        public void payment(String orderInfo, JBCallback callback) {
            // Stores the callback before the payment screen opens. A later PayGroupSuccessEvent
            // handled by the fragment then applies it.
            currentCallBack = callback;
            PayActivity.startThisActivity(orderInfo, getContext());
        }
        @JSBridgeMethod(methodName = "payIsland")
        public void payIsland(String orderInfo, JBCallback callback) {
            currentCallBack = callback;
            PayIslandActivity.startThisActivity(orderInfo, getContext());
        }

        @JSBridgeMethod(methodName = "chooseAddress")
        public void chooseAddress(JBCallback callback) {
            // The fragment's ChoseAddressEvent handler applies this callback with the chosen
            // address id.
            currentCallBack = callback;
            ChoseAddressActivity.startThisActivity(getContext());
        }

        @JSBridgeMethod(methodName = "bindZhifubao")
        public void bindZhifubao() {
            UserEntity userEntity = UserEntity.getInstance();
            // Does nothing when there is no logged-in user instance.
            if(userEntity == null) {
                return;
            }
            if (userEntity.getUserInfo().getIs_auth2().equals("0")) {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            } else {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            }
        }

        @JSBridgeMethod(methodName = "receiveSale")
        public void receiveSale(String orderNo, JBCallback callback) {
            // A RefundOrderSuccessEvent later applies this stored callback.
            currentCallBack = callback;
            UploadRefundOrderActivity.startThisActivity(getContext(), orderNo);
        }

        @JSBridgeMethod(methodName = "showTitle")
        public void showTitle() {
            // Goes through EventBus, because this static module cannot reach the fragment's title
            // bar.
            EventBus.getDefault().post(new ShowWebViewTitleEvent());
        }

        @JSBridgeMethod(methodName = "setIslandKeyword")
        public void setIslandKeyword() {
            SetIslandKeyWordActivity.startThisActivity(getContext());
        }
        @JSBridgeMethod(methodName = "islandKeywordList")
        public void islandKeywordList(String keyword) {
            SearchIslandShopActivity.startThisActivity(getContext(), keyword);
        }


        @JSBridgeMethod(methodName = "recharge")
        public void recharge() {
            UserEntity userEntity = UserEntity.getInstance();
            if(userEntity == null) {
                return;
            }
            // When the user's is_auth2 value is "0", the Alipay binding screen opens instead of
            // recharge. Any other value opens recharge.
            if (userEntity.getUserInfo().getIs_auth2().equals("0")) {
                AddWithdrawAliPayActivity.startThisActivity(getContext());
            } else {
                RechargeActivity.startThisActivity(getContext());
            }
        }
    }
}
