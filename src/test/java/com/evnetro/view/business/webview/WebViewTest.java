/*
 * Runs WebViewActivity under Robolectric without a real browser, calling the WebViewClient and
 * WebChromeClient the activity installed through the shadow of its WebView. open() starts the
 * activity for a URL, keeps that URL in pageUrl and fires onPageFinished, so the page is treated
 * as loaded. prompt() and bridge() then pass messages through onJsPrompt as page script would, and
 * js() reads the last script the activity evaluated, which is how callback replies are checked.
 * started() takes launches off the application's started-activity queue to show which screen a
 * native action opened.
 */
package com.evnetro.view.business.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.ChoseAddressEvent;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.net.NetApi;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 内置浏览器打开 H5 页面；J2 页面经 JS 桥调用原生方法 */
public class WebViewTest extends AppTestCase {

    private WebViewActivity activity;
    private WebView webView;
    private String pageUrl;

    private void open(String url) {
        pageUrl = url;
        WebViewActivity.startThisActivity(app(), "标题", url);
        activity = next(WebViewActivity.class);
        webView = activity.findViewById(R.id.mWebView);
        // 页面加载完成：注入 jsBridge
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    private JsPromptResult prompt(String message) {
        // The listener does nothing, so the activity's confirm or cancel only records a value for
        // the test to read with getResult or getStringResult.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, pageUrl, message, "", result);
        // frame() runs before returning because callers assert on the activity's reactions
        // straight after the prompt.
        frame();
        return result;
    }

    private JsPromptResult bridge(String method, String args) {
        // args is a JSON array string. An object holding __cb names the page callback that the
        // reply targets: getToken with [{"__cb":"cb1"}] is answered with __invoke("cb1",["tk-1"]).
        return prompt("jsBridge://NativeModule." + method + "?" + args);
    }

    private String js() {
        // Stays null while the activity has evaluated no script, which outsidePageGetsNoBridge
        // relies on.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private String started() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Each call removes one intent, so consecutive calls read successive launches, and null
        // means nothing was started. The regex keeps only the text after the last dot, so
        // .view.business.main.MainActivity gives MainActivity.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Unlike WalletTestCase.user, this saves only id, islands_id and is_auth2. Tests switch
     * is_auth2 between "1" and "0" to change where recharge goes.
     */
    private void user(String isAuth2) {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"0\",\"is_auth2\":\"" + isAuth2 + "\"}}", UserEntity.class));
    }

    @Test
    public void homeOpensArticlePageInBrowser() {
        user("1");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        // Launches made while MainActivity was set up are dropped, so the queue holds only what
        // the click starts.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.flDaoInfo).performClick();
        activity = next(WebViewActivity.class);
        webView = activity.findViewById(R.id.mWebView);
        // The click loads NetApi.H5.ARTICLE directly, and the shadow's last loaded URL shows it.
        assertEquals(NetApi.H5.ARTICLE, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageStarted(webView, NetApi.H5.ARTICLE, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // After onPageStarted has shown the loading layout, receiving the title fills the title
        // bar and, as the next asserts show, swaps the loading layout for the web view.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "营养资讯");
        assertEquals("营养资讯", ((TextView) activity.findViewById(R.id.webViewTitleTextView)).getText().toString());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void linksErrorsAndBack() {
        open(NetApi.H5.DETAIL + "?id=3");
        // 商品详情页显示购物车入口
        activity.findViewById(R.id.tvShopCar).performClick();
        assertEquals("ShoppingCarActivity", started());
        // tel: 链接交给系统拨号
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app()).getNextStartedActivity().getAction());
        // A tel: URL returns true and hands a dial intent to the system. An H5 page URL returns
        // false, so the WebView loads it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, NetApi.H5.ARTICLE));

        // 加载失败：错误页，重试重新加载
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net", NetApi.H5.DETAIL);
        // The page-finished call that follows the error must keep the error layout up and the web
        // view hidden.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, NetApi.H5.DETAIL + "?id=3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Retry swaps the error layout back for the loading layout.
        activity.findViewById(R.id.retryBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());

        // 订单列表页返回：回到“我的”
        shadowOf(webView).getWebViewClient().onPageFinished(webView, NetApi.H5.ORDER_LIST);
        // On the order list page, back starts MainActivity with page set to TAB_5 and finishes
        // this activity.
        activity.onBackPressed();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.TAB_5, intent.getIntExtra("page", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsidePageGetsNoBridge() {
        login();
        // 广告的目标地址是外部网站
        open("https://m.example.org/ad.html");
        // The user is logged in, yet a page off the app's H5 URLs gets no script evaluated at all.
        assertNull(js());
    }

    @Test
    public void securePageLoadsNoPlainHttpScripts() {
        open(NetApi.H5.TASK_LIST);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void imageNotCopiedToGalleryIsNotReportedSaved() throws Exception {
        open(NetApi.H5.ARTICLE_DETAIL);
        // 相册文件夹建不起来（同名文件占着）
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The && makes the test fail at once if the fixture cannot be built, not later at the
        // toast check.
        assertTrue(dcim.mkdirs() && new File(dcim, "Camera").createNewFile());
        bridge("saveImage", "[\"" + NetApi.HOST_H5_URL + "/img/share.jpg\"]");
        // Waits for any toast and only then checks its text, so a success toast fails the assert
        // instead of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshedTokenSurvivesRestart() throws Exception {
        login();
        UserEntity.getInstance().updateToken("tk-2");
        // 进程重启：内存里的用户没了，从本地读回
        Field user = UserEntity.class.getDeclaredField("sUserEntity");
        user.setAccessible(true);
        user.set(null, null);
        assertEquals("tk-2", UserEntity.getInstance().getToken());
    }

    @Test
    public void pageCallbacksAnswer() {
        login();
        open(NetApi.H5.CHECK_OUT);
        JsPromptResult result = bridge("getToken", "[{\"__cb\":\"cb1\"}]");
        assertTrue(result.getResult());
        // The evaluated script is the assert message, so a failure prints what was actually sent
        // to the page.
        assertTrue(js(), js().contains("__invoke(\"cb1\",[\"tk-1\"])"));

        bridge("chooseAddress", "[{\"__cb\":\"cb2\"}]");
        assertEquals("ChoseAddressActivity", started());
        // chooseAddress and payment reply later: each opens a screen, and its callback fires only
        // when the matching EventBus event is posted, here with address id 12.
        EventBus.getDefault().post(new ChoseAddressEvent("12"));
        frame();
        assertTrue(js(), js().contains("__invoke(\"cb2\",[\"12\"])"));

        bridge("payment", "[\"A1\",{\"__cb\":\"cb3\"}]");
        assertEquals("PayActivity", started());
        EventBus.getDefault().post(new PayGroupSuccessEvent(null));
        frame();
        // A payment success with a null payload answers cb3 with an empty argument list.
        assertTrue(js(), js().contains("__invoke(\"cb3\",[])"));

        bridge("closeWebView", "[]");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachNativeActionOpensItsScreen() {
        user("1");
        open(NetApi.H5.TASK_LIST);
        // Each row holds a method, its JSON args and the short class name of the screen it must
        // open. With is_auth2 "1", auth2 and bindZhifubao both open AddWithdrawAliPayActivity.
        String[][] calls = {
                {"redirectHome", "[]", "MainActivity"},
                {"shopList", "[]", "MainActivity"},
                {"auth2", "[]", "AddWithdrawAliPayActivity"},
                {"bindZhifubao", "[]", "AddWithdrawAliPayActivity"},
                {"recharge", "[]", "RechargeActivity"},
                {"payIsland", "[\"B2\",{\"__cb\":\"c\"}]", "PayIslandActivity"},
                {"receiveSale", "[\"C3\",{\"__cb\":\"c\"}]", "UploadRefundOrderActivity"},
                {"setIslandKeyword", "[]", "SetIslandKeyWordActivity"},
                {"islandKeywordList", "[\"鞋\"]", "SearchIslandShopActivity"},
        };
        for (String[] call : calls) {
            // started() removes one launch per row, so a call that started two screens would shift
            // every later check.
            assertTrue(call[0], bridge(call[0], call[1]).getResult());
            assertEquals(call[0], call[2], started());
        }
        bridge("login", "[]");
        // 先回主界面再进登录（取出的顺序是后启动的在前）
        assertEquals("CheckMemberActivity", started());
        assertEquals("MainActivity", started());
        // With is_auth2 "0", recharge opens the Alipay binding screen instead of RechargeActivity.
        user("0");
        bridge("recharge", "[]");
        assertEquals("AddWithdrawAliPayActivity", started());

        bridge("setUserData", "[{\"token\":\"tk-9\",\"userInfo\":{\"id\":8}}]");
        // setUserData saves the user it is given, so the token changes from tk-1 to tk-9.
        assertEquals("tk-9", UserEntity.getInstance().getToken());
        bridge("loadUserData", "[]");
        // loadUserData is checked only by a request to /Member/userInfo.
        waitRequest("/Member/userInfo");
    }

    @Test
    public void pageSetsPushTagsAndBindsDevice() {
        login();
        open(NetApi.H5.ISLAND_DETAIL);
        bridge("addTag", "[\"island_3\"]");
        // The tag set's toString is compared, so adding island_3 gives [island_3] and removing it
        // gives [].
        assertEquals("[island_3]", tags());
        bridge("removeTag", "[\"island_3\"]");
        assertEquals("[]", tags());
        bridge("bindDevice", "[]");
        // bindDevice sends the push registration id as pushDeviceId.
        assertEquals(JPushInterface.getRegistrationID(app()), waitRequest("/Member/bindDevice").params.get("pushDeviceId"));
    }

    /** 极光推送桩记下的标签 */
    private String tags() {
        // Gives the text "null" if no tag set was ever stored, because String.valueOf prints a
        // null set that way.
        return String.valueOf(app().getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", null));
    }

    @Test
    public void huadianObjectReachesJSScope() {
        login();
        open(NetApi.H5.ISLAND_LIST);
        JsPromptResult result = prompt("{\"method\":\"getAuthInfo\",\"types\":[],\"args\":[]}");
        assertEquals("{\"token\":\"tk-1\"}", result.getStringResult());
        assertEquals("test", prompt("{\"method\":\"getEnv\",\"types\":[],\"args\":[]}").getStringResult());
        prompt("{\"method\":\"goBack\",\"types\":[],\"args\":[]}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutRechargeAndUnknownCallsDoNothing() {
        open(NetApi.H5.TASK_LIST);
        // With no login, recharge is still accepted as a call but starts nothing. A method the
        // bridge does not know gets false.
        JsPromptResult result = bridge("recharge", "[]");
        assertTrue(result.getResult());
        assertNull(started());
        assertFalse(bridge("noSuchMethod", "[]").getResult());
    }

    @Test
    public void pageFileInputReceivesChosenFile() {
        open(NetApi.H5.TASK_LIST);
        // The lambda cannot assign a local variable, so it stores the chosen Uris in this one-slot
        // array.
        Uri[][] received = new Uri[1][];
        // 页面上点了文件输入框
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> received[0] = value, null);
        // The chooser is started for a result. Sending RESULT_OK back with a data Uri must reach
        // the page's callback as a one-element array.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
    }
}
