/*
 * Covers the paths taken when the ad stub returns no ad. Each test triggers one AdManager entry
 * point or screen, waits for the outcome, and checks the code parameter of the latest
 * getThirdAdsByCode request. It also checks the fallback: the view left in place, the listener
 * callbacks, the token callback, or the page opened instead.
 */
package com.evnetro.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.CustomAdInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.net.NetApi;
import com.evnetro.view.business.empty.AdEmptyActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1 横幅/开屏广告、K2 视频/插屏广告：广告桩总是“无广告”，各处按代码回退 */
public class AdFallbackTest extends AppTestCase {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time. It records
     * callbacks in order.
     */
    private final List<String> events = new ArrayList<>();

    private Activity activity() {
        // A plain Activity, used only as the host context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String lastAdCode() {
        // Reads the latest ad request. This throws a NullPointerException if none has been
        // recorded yet.
        return sServer.last("/Index/getThirdAdsByCode").params.get("code");
    }

    /** 记下回调，开屏需要的视图给空容器 */
    private AdManager.GetSplashAdListener listener(final Activity activity) {
        // Each callback appends its tag to events. The show and skip views are new empty views on
        // each call.
        return new AdManager.GetSplashAdListener() {
            public ViewGroup getShowView() { return new FrameLayout(activity); }
            public View getSkipView() { return new View(activity); }
            public void loadAdSuccess(CustomAdEntity entity) { events.add("success"); }
            public void loadAdError() { events.add("error"); }
            public void onAdClick(CustomAdEntity entity) { events.add("click"); }
            public void onAdClose(CustomAdEntity entity) { events.add("close"); }
        };
    }

    @Test
    public void homeBannerKeepsEmptyGdtView() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // MainActivity is built directly with the launcher intent, skipping the welcome screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitRequest("/Index/getThirdAdsByCode");
        assertEquals("index_position_ads", lastAdCode());
        // One more frame after settling, so the banner container is filled after the response has
        // arrived.
        frame();
        ViewGroup banner = main.findViewById(R.id.banner);
        // Without an ad, the container still holds exactly one child, the UnifiedBannerView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void splashAndEmptyWithdrawBannerReportError() {
        Activity activity = activity();
        AdManager.loadWelcomeAds(activity, listener(activity));
        // Waits for the splash listener's first callback.
        waitFor(() -> !events.isEmpty());
        assertEquals("start_web_ads", lastAdCode());
        // 没有配置提现横幅
        AdManager.loadWithdrawBanner(activity, listener(activity));
        // The second callback comes from the withdraw banner load, so the list then holds one
        // entry per call.
        waitFor(() -> events.size() == 2);
        assertEquals("withdraw_web_ads", lastAdCode());
        assertEquals("[error, error]", events.toString());
    }

    @Test
    public void tokenGateWithoutInterstitialReceivesPlainToken() {
        DailyTokenEntity token = new DailyTokenEntity();
        // A default DailyTokenEntity with token list id "5".
        AdManager.checkReceiveDailyTokenDialog(activity(), "5", token, new AdManager.GetTokenListener() {
            @Override
            public void getToken(String type, CustomAdInfo adInfo) {
                events.add(type + ":" + adInfo);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("5", sServer.last("/Member/receiveTokenDialog").params.get("tokenListId"));
        assertEquals("receive_token_video_ads", lastAdCode());
        // "[0:null]" means type "0" with no ad info.
        assertEquals("[0:null]", events.toString());
    }

    @Test
    public void h5VideoWithoutAdOpensEventPage() {
        // Only queues the intent; next() then builds the activity from it.
        AdEmptyActivity.startThisActivity(activity(), "3");
        next(AdEmptyActivity.class);
        waitFor(() -> "视频加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("h5_video_ads", lastAdCode());
        // The next page is read only after 500 ms of looper time, so a start posted with a delay
        // up to that length has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The type "3" passed to startThisActivity is added to the event page URL.
        assertEquals(NetApi.H5.EVENT + "?type=3", intent.getStringExtra("url"));
    }
}
