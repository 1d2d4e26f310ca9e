/*
 * Checks the My tab. The first test makes sure a parsed `MyEntity` can be Java-serialized. The
 * second test saves a role-1 user and launches from the launcher intent, then checks the tab's
 * entries. Each entry must open its activity or its web page. The change-shop entry must return to
 * `MainActivity` with page and flag extras. Non-hornet users who try to send get an upgrade
 * dialog. Sharing asks the server for content. The last two tests host `MyFragment` in an empty
 * activity and check its EventBus registration after destroy and after detach and reattach.
 */
package com.evnetro.view.business.main.fragment.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.my.MyEntity;
import com.evnetro.net.NetApi;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.address.ChoseAddressActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.token.transfer.TokenTransferActivity;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.business.wallet.MyWalletActivity;
import com.evnetro.view.business.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的标签：各入口打开各自的界面（订单、消息、兑换话费、安全中心、兑换列表已在别处测） */
public class MyFragmentTest extends AppTestCase {

    @Test
    public void memberInfoCanBeSerialized() throws Exception {
        MyEntity entity = JsonAnalysis.analysisJson("{\"user_info\":{\"id\":\"7\",\"username\":\"小花\"},"
                + "\"invite_info\":{\"re_vip_num\":\"2\"},\"re_profit_info\":{\"ad_profit\":\"1.50\"}}", MyEntity.class);
        // `writeObject` throws if the entity or any nested info object is not serializable; the
        // test passes by not throwing.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(entity);
    }

    @Test
    public void entriesOpenTheirScreens() {
        // 登录接口返回的用户带身份 role_index（1 为普通用户）
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"islands_id\":\"0\",\"is_vip\":\"0\",\"role_index\":\"1\"}}", UserEntity.class));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        main.findViewById(R.id.llTab5).performClick();
        // Cleared after the tab click, so `next` sees only what each entry opens.
        shadowOf(app()).clearNextStartedActivities();

        // Pairs of view id and expected activity class. `Object` arrays hold both, so each value
        // is cast back when read.
        Object[][] screens = {{R.id.tvVipInfo, VipActivity.class}, {R.id.tvAddress, ChoseAddressActivity.class},
                {R.id.tvPriceDetail, MyWalletActivity.class}, {R.id.tvChangePrice, TokenTransferActivity.class}};
        for (Object[] screen : screens) {
            main.findViewById((Integer) screen[0]).performClick();
            next((Class<? extends Activity>) screen[1]);
        }
        // Pairs of view id and expected `NetApi.H5` URL, compared with the url extra of the web
        // page each entry opens.
        Object[][] pages = {{R.id.tvCallCenter, NetApi.H5.CALL_CENTER}, {R.id.tvElementDetail, NetApi.H5.TASK_LIST},
                {R.id.tvFriendQrCode, NetApi.H5.MY_FRIEND_QR_CODE}, {R.id.flMakeFriend, NetApi.H5.MAKE_FRIEND},
                {R.id.llProfitMemberList, NetApi.H5.PROFIT_MEMBER_LIST}, {R.id.llProfitVipList, NetApi.H5.PROFIT_VIP_LIST},
                {R.id.llProfitMasterList, NetApi.H5.PROFIT_MASTER_LIST}, {R.id.llProfitAdList, NetApi.H5.PROFIT_AD_LIST},
                {R.id.llProfitShoppingList, NetApi.H5.PROFIT_SHOPPING_LIST}, {R.id.llProfitGroupList, NetApi.H5.PROFIT_GROUP_LIST}};
        for (Object[] page : pages) {
            main.findViewById((Integer) page[0]).performClick();
            assertEquals(page[1], next(WebViewActivity.class).getIntent().getStringExtra("url"));
        }

        // 代币交易展开更多；兑换商品回到兑换标签的商品页
        main.findViewById(R.id.tvTokenDetail).performClick();
        // Clicking the token-detail entry makes `flMore` visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.flMore).getVisibility());
        main.findViewById(R.id.tvChangeShop).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // `page` and `flag` default to 0, so a missing extra fails these checks.
        assertEquals(2, intent.getIntExtra("page", 0));
        assertEquals(2, intent.getIntExtra("flag", 0));
        // 非大黄蜂转赠：提示升级，升级去会员页
        main.findViewById(R.id.tvSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("升级大黄蜂", text(dialog.getWindow().getDecorView(), R.id.tvDialogTitle));
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        next(VipActivity.class);
        // 分享向服务器取内容
        main.findViewById(R.id.flShare).performClick();
        waitRequest("/Island/share");
    }

    /** 我的标签放进空 activity */
    private MyFragment host(ActivityController<FragmentActivity> controller) {
        MyFragment fragment = new MyFragment();
        // `commitNow` adds the fragment synchronously, so it is created with its view before being
        // returned.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void destroyedFragmentLeavesEventBus() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyFragment fragment = host(controller);
        // The whole host activity is destroyed; the fragment must have left the default bus by
        // then.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void recreatedViewStaysRegistered() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyFragment fragment = host(controller);
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Detach and attach rebuild only the view. The fragment itself lives on and must still be
        // registered.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(fragment));
    }
}
