/*
 * Covers more home-page behaviour for a returning user who already has island 3. `launch` saves
 * that user, builds `MainActivity` from the launcher intent, and clears the started activities.
 * The tests cover the ad dialog and its close request, and error answers shown as toasts. They
 * also cover the recommended-goods strip: its double layout, tapping into detail, refreshing
 * without duplicating, and stopping its scroll messages when the activity is destroyed.
 */
package com.evnetro.view.business.main.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页：老用户广告弹窗、出错的应答、好物推荐轮播、快捷入口的出错应答 */
public class HomeMoreTest extends AppTestCase {
    /**
     * Kept so `recommendedGoodsStopScrollingWhenClosed` can pause, stop and destroy the activity.
     */
    private ActivityController<MainActivity> controller;

    /** 已有花谷的老用户从桌面图标启动 */
    private MainActivity launch() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"islands_id\":\"3\",\"is_new_user\":0,\"is_vip\":\"0\"}}", UserEntity.class));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        frame();
        shadowOf(app()).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void oldUserAdDialogClosesOnServerAndErrorAnswerIsShown() {
        launch();
        waitRequest("/Member/randDialog");
        // 加载框也是弹窗：取有关闭按钮的那个
        Dialog dialog = null;
        // Keeps the last shown dialog that has a close button; the loading dialog has none, so it
        // is skipped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.tvAdClose) != null ? shown : dialog;
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvAdClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog must also report the close to the server.
        waitRequest("/Member/closeDialog");
        // 客服动态接口出错：显示服务器的提示
        waitRequest("/Tk/getLastestMessage");
        // `showedToast` searches every toast shown so far, not just the latest one.
        assertTrue(ShadowToast.showedToast("客服动态暂不可用"));
    }

    @Test
    public void recommendedGoodsTapOpensDetailAndEmptyCouponShowsZero() {
        MainActivity activity = launch();
        ViewGroup goods = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mHorizontalScrollView)).getChildAt(0);
        waitFor(() -> goods.getChildCount() > 0);
        // 券为空：显示“0元”，价格不减
        assertEquals("0元", text(goods.getChildAt(0), R.id.tvCoupon));
        assertEquals("89.00", text(goods.getChildAt(0), R.id.tvPrice));
        goods.getChildAt(0).performClick();
        // Tapping first asks for a hash with item key 6011. The detail screen then gets the item
        // as a serializable extra.
        assertEquals("6011", waitRequest("/TkApi/getHash").params.get("key"));
        TkItemEntity item = (TkItemEntity) next(GoodsDetailActivity.class).getIntent().getSerializableExtra("tkItemEntity");
        assertEquals("6011", item.getItemId());
        assertEquals("普洱茶饼", item.getTitle());
    }

    @Test
    public void pullDownShowsRecommendedGoodsOnce() {
        MainActivity activity = launch();
        ViewGroup goods = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mHorizontalScrollView)).getChildAt(0);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals(2, goods.getChildCount()); // 一件商品，首尾相接排两遍
        // Counting requests before the refresh lets the wait below detect the new request.
        int asked = count("/Index/tkRecommendGoodsList");
        ((HomeFragment) ((MainActivity.MainPagerAdapter) activity.noScrollViewPager.getAdapter()).getItem(MainActivity.TAB_1))
                .onPullDownToRefresh(null);
        waitFor(() -> count("/Index/tkRecommendGoodsList") > asked);
        // After the refresh settles, the strip still has 2 children, so the new answer replaces
        // the old items instead of being appended.
        settle();
        assertEquals(2, goods.getChildCount());
    }

    @Test
    public void recommendedGoodsStopScrollingWhenClosed() throws Exception {
        MainActivity activity = launch();
        ViewGroup scroll = (ViewGroup) activity.findViewById(R.id.mHorizontalScrollView);
        waitFor(() -> ((ViewGroup) scroll.getChildAt(0)).getChildCount() > 0);
        // Reflection reads the scroll view's private field named handler; renaming that field
        // breaks this test.
        Field field = scroll.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(scroll);
        assertTrue(handler.hasMessages(0)); // 5 秒后开始滚动
        // Runs the full shutdown path.
        controller.pause().stop().destroy();
        // 关闭后不再有滚动消息（贴出的 Runnable 的 what 为 0）
        assertFalse(handler.hasMessages(0) || handler.hasMessages(10010));
    }

    @Test
    public void inviteShortcutShowsErrorAnswer() {
        MainActivity activity = launch();
        activity.findViewById(R.id.flInviteFriedn).performClick();
        waitRequest("/Island/share");
        // The error answer's message must be shown, and no activity may start.
        assertTrue(ShadowToast.showedToast("分享内容未配置"));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
