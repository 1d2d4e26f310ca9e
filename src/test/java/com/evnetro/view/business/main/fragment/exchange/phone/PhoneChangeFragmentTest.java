/*
 * Drives the phone-credit page, a child fragment of the exchange tab. `loginAs` saves a user with
 * the given role index, and `openPhoneTab` launches `MainActivity`, taps the exchange tab, and
 * searches the fragment managers two levels deep. The main test walks the flow: two denominations
 * load, one is selected, recharge opens the password dialog, and a password-check request runs.
 * The exchange request then carries the returned token, and the success screen opens the list. The
 * other tests cover recharging with nothing selected and rebuilding the exchange tab's view.
 */
package com.evnetro.view.business.main.fragment.exchange.phone;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.MD5Utils;
import com.evnetro.view.business.change.list.ChangeListActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.main.fragment.exchange.ParentExchangeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 兑换 tab → 话费：选面额、输交易密码、兑换话费卡
 */
public class PhoneChangeFragmentTest extends AppTestCase {

    /** 登录一个用户，roleIndex 2 = 大黄蜂 */
    private void loginAs(String roleIndex) {
        // The role index is put into the user JSON as a string, with island 1.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"1\",\"role_index\":\""
                + roleIndex + "\"}}", UserEntity.class));
    }

    /** 启动首页，点兑换 tab，返回话费子页 */
    private View openPhoneTab() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        activity.findViewById(R.id.llTab3).performClick();
        frame();
        // 话费、商品两页是兑换 tab 的子 fragment
        for (Fragment parent : activity.getSupportFragmentManager().getFragments()) {
            if (parent instanceof ParentExchangeFragment) {
                for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                    if (f instanceof PhoneChangeFragment) {
                        return f.getView();
                    }
                }
            }
        }
        throw new AssertionError("no PhoneChangeFragment");
    }

    @Test
    public void exchangeCardWithTransactionPassword() {
        loginAs("2");
        View root = openPhoneTab();
        final GridView grid = (GridView) root.findViewById(R.id.mGridView);
        // The adapter stays null until data arrives, hence the null check before counting two
        // items.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Adapter item 1 is the second denomination: 50元 at a price of 20 essence.
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("50元", ((TextView) item.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("精华：20", ((TextView) item.findViewById(R.id.tvDesc)).getText().toString());
        waitFor(() -> root.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);

        // Selecting passes both the item view and position 1.
        grid.performItemClick(item, 1, 1);
        root.findViewById(R.id.btRecharge).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("123456");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        ApiServer.Request check = waitRequest("/Order/withdrawPwdToken");
        // The password must be sent as the MD5 hash of the typed text, not the text itself.
        assertEquals(MD5Utils.md5("123456"), check.params.get("businessPassword"));

        ApiServer.Request exchange = waitRequest("/PhoneRecharge/exchangePhoneRechargeCard");
        // The exchange request must carry token pt-9 and the selected item's id 32.
        assertEquals("pt-9", exchange.params.get("exchangePhoneToken"));
        assertEquals("32", exchange.params.get("id"));
        // The success screen starts only after the exchange answer, so the test waits for a
        // started activity first.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PhoneChangeSuccessActivity success = next(PhoneChangeSuccessActivity.class);
        success.findViewById(R.id.tvList).performClick();
        next(ChangeListActivity.class);
    }

    @Test
    public void nothingSelectedAsksToSelect() {
        loginAs("2");
        View root = openPhoneTab();
        // With nothing selected, the button only shows a toast.
        root.findViewById(R.id.btRecharge).performClick();
        assertEquals("请选择要兑换的话费", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesShowAgainWhenExchangeViewIsRecreated() {
        loginAs("2");
        // Hosts `ParentExchangeFragment` directly in a plain `FragmentActivity`. `commitNow`
        // applies each transaction at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParentExchangeFragment parent = new ParentExchangeFragment();
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(android.R.id.content, parent).commitNow();
        frame();
        // 兑换 tab 的界面销毁后重建（fragment 本身还在）
        fm.beginTransaction().detach(parent).commitNow();
        fm.beginTransaction().attach(parent).commitNow();
        frame();
        ViewPager pager = parent.getView().findViewById(R.id.parentExchangeViewPager);
        // 话费、商品两页都回到新的 ViewPager 里
        waitFor(() -> pager.getChildCount() == 2);
    }
}
