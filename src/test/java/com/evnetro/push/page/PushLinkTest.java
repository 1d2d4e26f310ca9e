/*
 * Starts MainActivity the way the launcher does and keeps its controller, so intents produced by
 * links can be delivered back to the same instance. One test clicks the first home banner item and
 * checks that the resulting MainActivity intent switches tabs. The other calls SchemeUtil directly
 * with an app link, a padded web URL, an unknown page code and an empty string, and checks which
 * activities start.
 */
package com.evnetro.push.page;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.utils.SchemeUtil;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.recharge.RechargeActivity;
import com.evnetro.view.business.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** L1 应用内链接（推送页面码）经 SchemeUtil 与 PushPageFactory 打开页面 */
public class PushLinkTest extends AppTestCase {

    /**
     * Kept so that newIntent can hand later intents to the running MainActivity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        frame();
        // Activities started during startup are cleared, so the assertions only see starts caused
        // by links.
        shadowOf(app()).clearNextStartedActivities();
        return controller.get();
    }

    @Test
    public void homeBannerLinkOpensPhoneCardTab() {
        MainActivity main = launch();
        // The banner items are created only after the getAdsByCode response has been handled.
        waitRequest("/Index/getAdsByCode");
        frame();
        ViewGroup loop = main.findViewById(R.id.mHomeLoopPlayView);
        ((ViewGroup) loop.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // singleTask：交给已在运行的主界面
        controller.newIntent(intent);
        frame();
        assertEquals(MainActivity.TAB_3, main.noScrollViewPager.getCurrentItem());
        // 兑换页的第一个子页是话费卡
        assertEquals(0, ((ViewPager) main.findViewById(R.id.parentExchangeViewPager)).getCurrentItem());
    }

    @Test
    public void linksOpenTheirPages() {
        MainActivity main = launch();
        SchemeUtil.checkCommonJumpLink(main, "evnetro://walletRecharge");
        assertEquals(RechargeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The spaces around the URL are trimmed before it reaches the WebView intent.
        SchemeUtil.checkCommonJumpLink(main, " https://m.example/a.html ");
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example/a.html", web.getStringExtra("url"));
        // 未知页面码：停在主界面
        SchemeUtil.checkCommonJumpLink(main, "evnetro://page?codeType=nothing");
        // Both calls are made before one null check, so neither the unknown code nor the empty
        // string may start anything.
        SchemeUtil.checkCommonJumpLink(main, "");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
