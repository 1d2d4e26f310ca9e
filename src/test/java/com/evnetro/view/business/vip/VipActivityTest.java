/*
 * Follows the membership purchase path. An ordinary user taps phone recharge on the exchange tab,
 * gets the upgrade dialog and opens the membership page. There the user picks the second tier,
 * places an order and reaches the pay page. One test leaves the payment unpaid and stays on the
 * pay page; the other sets a success status, reaches the success page and returns to main page 4.
 * Both tests build their state through the two helpers, which must run in that order because the
 * second takes the first one's page.
 */
package com.evnetro.view.business.vip;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.main.fragment.exchange.ParentExchangeFragment;
import com.evnetro.view.business.main.fragment.exchange.phone.PhoneChangeFragment;
import com.evnetro.view.business.pay.vip.PayVipActivity;
import com.evnetro.view.business.pay.vip.PayVipSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 购买大黄蜂会员：普通用户点话费兑换 → 升级提示 → 会员页 → 下单 → 支付
 */
public class VipActivityTest extends AppTestCase {

    /** 普通用户在兑换 tab 点话费兑换，从升级提示进会员页 */
    private VipActivity openVipFromUpgradeDialog() {
        // Saves a role 1 user. Its name must reappear on the membership page, and its vip date is
        // expected to show as an empty tvDate.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"1\","
                + "\"role_index\":\"1\",\"name\":\"小花\",\"role\":\"普通用户\",\"vip_effective_date\":\"1970-01-01\"}}", UserEntity.class));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // MainActivity is built with the package's launcher intent. frame() is called after setup
        // and again after the tab click, before the fragments are searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        main.findViewById(R.id.llTab3).performClick();
        frame();
        // 话费页是兑换 tab 的子 fragment
        for (Fragment parent : main.getSupportFragmentManager().getFragments()) {
            if (parent instanceof ParentExchangeFragment) {
                for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                    if (f instanceof PhoneChangeFragment) {
                        f.getView().findViewById(R.id.btRecharge).performClick();
                    }
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该服务为大黄蜂专属服务,\n升级大黄蜂,享受更多权益!",
                ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        // Clears queued starts, so the next started activity is the one opened by the positive
        // button.
        shadowOf(app()).clearNextStartedActivities();
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        VipActivity vip = next(VipActivity.class);
        waitRequest("/Member/vipAmountList");
        return vip;
    }

    /** 选第二档会员并下单，进入支付页 */
    private PayVipActivity orderSecondTier(VipActivity vip) {
        final LinearLayout tiers = (LinearLayout) vip.findViewById(R.id.llVipLayout);
        // Two tiers are expected; index 1 is the second one, whose order price is 298.
        waitFor(() -> tiers.getChildCount() == 2);
        tiers.getChildAt(1).performClick();
        vip.findViewById(R.id.tvPay).performClick();
        assertEquals("298", waitRequest("/VipOrderRecharge/makeOrder").params.get("price"));
        // The pay page starts after the order answer, so the test waits for a started activity.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PayVipActivity pay = next(PayVipActivity.class);
        LinearLayout payTypes = (LinearLayout) pay.findViewById(R.id.llPayLayout);
        // One pay type row is expected. The detail request uses order number V100, the same number
        // later sent for pay params.
        waitFor(() -> payTypes.getChildCount() == 1);
        assertEquals("V100", sServer.last("/VipOrderRecharge/getOrderDetail").params.get("orderNo"));
        return pay;
    }

    @Test
    public void tiersShownAndUnpaidStaysOnPayPage() {
        VipActivity vip = openVipFromUpgradeDialog();
        assertEquals("小花", ((TextView) vip.findViewById(R.id.tvName)).getText().toString());
        assertEquals("", ((TextView) vip.findViewById(R.id.tvDate)).getText().toString());
        LinearLayout tiers = (LinearLayout) vip.findViewById(R.id.llVipLayout);
        waitFor(() -> tiers.getChildCount() == 2);
        assertEquals("年卡", ((TextView) tiers.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("￥600", ((TextView) tiers.getChildAt(1).findViewById(R.id.tvOriginPrice)).getText().toString());

        PayVipActivity pay = orderSecondTier(vip);
        // The pay price shows the 298 with two decimals, a ￥ prefix and a unit suffix.
        assertEquals("￥298.00元", ((TextView) pay.findViewById(R.id.tvPayPrice)).getText().toString());
        pay.findViewById(R.id.btnPay).performClick();
        ApiServer.Request params = waitRequest("/Pay/getVipRechargePayParams");
        assertEquals("V100", params.params.get("orderNo"));
        assertEquals("6", params.params.get("type"));
        // 支付桩答未支付：提示取消，留在支付页
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidOpensSuccessThenMyTab() {
        PayVipActivity pay = orderSecondTier(openVipFromUpgradeDialog());
        // Setting the next pay result status to 9000 before the click makes this run take the paid
        // path.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.btnPay).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PayVipSuccessActivity success = next(PayVipSuccessActivity.class);
        // The success page's user info request is awaited before confirming.
        waitRequest("/Member/userInfo");
        success.findViewById(R.id.btConfirm).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // -1 is only a default, so a missing page extra fails this check; 4 selects the main
        // screen's page.
        assertEquals(4, intent.getIntExtra("page", -1));
    }
}
