/*
 * Exercises the main screen under Robolectric against the stub API server, whose sample answers
 * come from the directory `dataDir` returns. `launch` grants storage permissions, builds
 * `MainActivity` from the package's launcher intent, and clears the list of started activities.
 * The helpers `shows`, `find` and `row` search the view tree or build goods rows straight from the
 * adapter, so assertions do not depend on what is laid out on screen. Most tests call
 * `loginWithIsland` before `launch`. `homeShortcuts` logs in after `launch`, so the first shortcut
 * still meets the login check. Request checks read the stub server's last recorded request for a
 * path.
 */
package com.evnetro.view.business.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.AdEvent;
import com.evnetro.event.WebViewFinishEvent;
import com.evnetro.net.NetApi;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.empty.AdEmptyActivity;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.message.MessageActivity;
import com.evnetro.view.business.main.fragment.home.HomeFragment;
import com.evnetro.view.business.order.list.OrderListActivity;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.view.business.webview.WebViewActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 冷启动与首页、活动、我的标签：桩服务器用 stubs/data 的示例数据 */
public class MainActivityTest extends AppTestCase {
    /**
     * Kept from `launch` so a test can later hand the running activity a new intent through
     * `controller.newIntent`.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Sample answers are read from stubs/data. `keywordWithoutGoodsClearsHomeList` swaps in a
     * server reading another directory partway through.
     */
    @Override
    protected File dataDir() {
        return new File("stubs/data");
    }

    private MainActivity launch() {
        // Granted before setup, so the activity is created with both storage permissions already
        // held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        frame();
        // After this, `next(...)` and `getNextStartedActivity` see only activities started by the
        // test's own clicks, not any started during launch.
        shadowOf(app()).clearNextStartedActivities();
        return controller.get();
    }

    /** 与登录接口返回的一样保存用户（有花谷） */
    private void loginWithIsland() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"mobile\":\"13800138000\","
                + "\"islands_id\":\"3\",\"is_new_user\":0,\"is_vip\":\"0\"}}", UserEntity.class));
    }

    /**
     * Depth-first search that is true when this view or any descendant is a `TextView` whose whole
     * text equals `text`. "￥98.00" matches only that exact string, not a longer text containing
     * it. Non-text leaves give false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first view of type `cls` in pre-order, the view itself included, or null when
     * none exists. It digs the `ListView` out of the pull-to-refresh wrapper and the `WebView` out
     * of the window.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 首页商品列表的第 position 行（按适配器建出） */
    private static View row(MainActivity activity, int position) {
        ListView list = find(activity.findViewById(R.id.mPullToListView), ListView.class);
        // `position` is counted after the header views. With 2 headers, position 0 is adapter
        // index 2.
        int headers = list.getHeaderViewsCount();
        // Null when the adapter has no such row. So `row(activity, 1) != null` means at least two
        // goods are loaded, and a null `row(activity, 0)` means the list has no goods. A null
        // convertView makes the adapter build a fresh row instead of reusing one on screen.
        return list.getAdapter().getCount() > headers + position ? list.getAdapter().getView(headers + position, null, list) : null;
    }

    private HomeFragment home(MainActivity activity) {
        // The home fragment is taken from the pager adapter at `TAB_1`, so tests can call its pull
        // callbacks directly.
        return (HomeFragment) ((MainActivity.MainPagerAdapter) activity.noScrollViewPager.getAdapter()).getItem(MainActivity.TAB_1);
    }

    @Test
    public void coldStartShowsHomeFromSampleData() {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // Waits for two goods rows before reading the goods request that filled them.
        waitFor(() -> row(activity, 1) != null);
        assertEquals("零食", sServer.last("/TkApi/getItemList").params.get("keyword"));
        assertTrue(shows(row(activity, 0), "三只松鼠坚果大礼包1.5kg"));
        assertTrue(shows(row(activity, 0), "￥98.00"));
        assertTrue(shows(row(activity, 0), "月销2.1万"));
        // Searched in the whole decor view because these texts sit outside the goods list.
        assertTrue(shows(root, "女装"));
        assertTrue(shows(root, "0.000000"));
    }

    @Test
    public void loggedOutTabsLeadToLoginEntry() {
        MainActivity activity = launch();
        // Each of these three tabs, while logged out, opens the login check and leaves the pager
        // on `TAB_1`.
        for (int tab : new int[]{R.id.llTab2, R.id.llTab4, R.id.llTab5}) {
            activity.findViewById(tab).performClick();
            next(CheckMemberActivity.class);
            assertEquals(MainActivity.TAB_1, activity.noScrollViewPager.getCurrentItem());
        }
        // The exchange tab is the exception: it switches to `TAB_3` without login.
        activity.findViewById(R.id.llTab3).performClick();
        assertEquals(MainActivity.TAB_3, activity.noScrollViewPager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = launch();
        // The first back press only shows the toast and keeps the activity; the second one
        // finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInDashboardAndMyTab() throws Exception {
        loginWithIsland();
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // The dashboard texts come from the same answers, so after this wait the following values
        // are checked without waiting again.
        waitFor(() -> shows(root, "精华 12.345678"));
        assertTrue(shows(root, "≈ 6.17元"));
        assertTrue(shows(root, "西湖花谷"));
        assertTrue(shows(root, "今日涨幅 0.520000"));
        // Only a prefix is checked; the notice goes on after it.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvIslandNotify)).getText().toString().startsWith("西湖花谷今日新增3位成员"));
        // 首页左侧广告位打开它的链接
        activity.findViewById(R.id.ivInvite).performClick();
        assertEquals("http://h5.shop.example/web/invite.html", next(WebViewActivity.class).getIntent().getStringExtra("url"));

        activity.findViewById(R.id.llTab5).performClick();
        assertEquals(MainActivity.TAB_5, activity.noScrollViewPager.getCurrentItem());
        waitFor(() -> shows(root, "购物金10.00 + 在途5.10 + 余额8.50"));
        assertTrue(shows(root, "预计每日可提炼精华0.52ML"));
        activity.findViewById(R.id.tvMyOrder).performClick();
        next(OrderListActivity.class);
        activity.findViewById(R.id.ivMessage).performClick();
        MessageActivity messages = next(MessageActivity.class);
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.mPullToListView)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("您的订单已发货", text(row, R.id.tvDesc));
        assertEquals("1", sServer.last("/Message/getList").params.get("page"));
        // 兑换话费：回到主界面的兑换标签、话费页（MainActivity 为 singleTask，extras 经 onNewIntent 读）
        activity.findViewById(R.id.tvChangePhone).performClick();
        // Consumes the started intent, which targets `MainActivity` itself; its manifest launch
        // mode is checked next.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Because the mode is singleTask, the intent is delivered to the running instance with
        // `newIntent` rather than by starting a second activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        ((ViewPager) activity.findViewById(R.id.parentExchangeViewPager)).setCurrentItem(1, false);
        controller.newIntent(intent);
        assertEquals(MainActivity.TAB_3, activity.noScrollViewPager.getCurrentItem());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.parentExchangeViewPager)).getCurrentItem());
    }

    @Test
    public void homeKeywordsPagingAndGoodsDetail() {
        loginWithIsland();
        MainActivity activity = launch();
        waitFor(() -> row(activity, 1) != null);
        ViewGroup keywords = activity.findViewById(R.id.llTkKeywordLayout);
        // Child 1 is the second keyword. Its request must carry that keyword plus island 3, the
        // islands_id saved by `loginWithIsland`.
        keywords.getChildAt(1).performClick();
        waitRequest("/TkApi/getItemList");
        assertEquals("女装", sServer.last("/TkApi/getItemList").params.get("keyword"));
        assertEquals("3", sServer.last("/TkApi/getItemList").params.get("island"));
        waitFor(() -> row(activity, 1) != null);
        // Triggers the pull-up callback with a null view directly; the next goods request must ask
        // for pageNum 2.
        home(activity).onPullUpToRefresh(null);
        waitFor(() -> "2".equals(sServer.last("/TkApi/getItemList").params.get("pageNum")));
        row(activity, 0).performClick();
        next(GoodsDetailActivity.class);
    }

    @Test
    public void keywordWithoutGoodsClearsHomeList() throws IOException {
        loginWithIsland();
        MainActivity activity = launch();
        waitFor(() -> row(activity, 1) != null);
        // 之后的商品列表应答为空（数据目录 api/MainActivityTest/noGoods）
        sServer.stop();
        sServer = ApiServer.start(0, new File("src/test/resources/api/MainActivityTest/noGoods"));
        // Points http.proxyPort at the new server's port so the app's next requests reach it.
        System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
        ((ViewGroup) activity.findViewById(R.id.llTkKeywordLayout)).getChildAt(1).performClick();
        assertEquals("女装", waitRequest("/TkApi/getItemList").params.get("keyword"));
        // After the empty answer, no goods row remains after the headers.
        assertEquals(null, row(activity, 0));
    }

    @Test
    public void homeShortcuts() {
        MainActivity activity = launch();
        // Tried while logged out, this shortcut must go to the login check; the login that follows
        // applies to the later shortcuts.
        activity.findViewById(R.id.tvGrid1).performClick();
        next(CheckMemberActivity.class);
        loginWithIsland();
        activity.findViewById(R.id.llSearch).performClick();
        next(SearchActivity.class);
        activity.findViewById(R.id.flUpJingLi).performClick();
        // Each web shortcut starts an activity whose url extra is the matching `NetApi.H5`
        // constant.
        assertEquals(NetApi.H5.TASK_LIST, shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.flDaoInfo).performClick();
        assertEquals(NetApi.H5.ARTICLE, shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.llTop).performClick();
        next(TokenTransferActivity.class);
        activity.findViewById(R.id.flInviteFriedn).performClick();
        // The invite shortcut first asks the server for share content.
        waitRequest("/Island/share");
    }

    @Test
    public void eventTabAndAdThenEvent() {
        loginWithIsland();
        MainActivity activity = launch();
        activity.findViewById(R.id.llTab2).performClick();
        assertEquals(MainActivity.TAB_2, activity.noScrollViewPager.getCurrentItem());
        // Searches from the window root, so the `WebView` is found wherever the event tab placed
        // it.
        WebView web = find(activity.noScrollViewPager.getChildAt(0).getRootView(), WebView.class);
        // The event page URL carries the saved user's token tk-1 and client=3.
        assertEquals(NetApi.H5.EVENT + "?token=tk-1&client=3", shadowOf(web).getLastLoadedUrl());
        // 看广告再进活动页：广告桩不出广告，应用退回到直接打开活动页
        EventBus.getDefault().post(new AdEvent("2"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        next(AdEmptyActivity.class);
        waitRequest("/Index/getThirdAdsByCode");
        waitFor(() -> "视频加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, another 600 ms lets the fallback open the event page with
        // type=2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(NetApi.H5.EVENT + "?type=2", next(WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void closingAnotherPageKeepsMainScreen() {
        loginWithIsland();
        MainActivity activity = launch();
        activity.findViewById(R.id.llTab2).performClick();
        // 另一个 H5 页面调用 closeWebView 关闭自己
        EventBus.getDefault().post(new WebViewFinishEvent());
        assertFalse(activity.isFinishing());
    }
}
