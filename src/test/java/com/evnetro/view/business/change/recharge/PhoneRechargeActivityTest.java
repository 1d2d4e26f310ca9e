/*
 * Drives the code-redemption recharge screen through Robolectric. Each test gets there by logging
 * in and tapping Use on the first of the two codes on the code list screen, or builds the screen
 * directly with no code. The tests then type a phone number, tap recharge and fill the password
 * dialog. They check the parameters the stub server recorded, the toasts shown and which screen is
 * started next. The success path also checks that the code list is requested again.
 */
package com.evnetro.view.business.change.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.change.list.ChangeListActivity;
import com.evnetro.view.business.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 兑换码充值：我的兑换码 → 使用 → 填手机号 → 交易密码 → 充值成功
 */
public class PhoneRechargeActivityTest extends AppTestCase {

    /**
     * Set by useFirstCode to the code list screen it opened.
     */
    private ChangeListActivity list;

    /** 从我的兑换码点第一条的“使用” */
    private PhoneRechargeActivity openFromList() {
        login();
        return useFirstCode();
    }

    /**
     * Opens the code list and waits until its adapter holds two rows. It then clicks tvUser on row
     * 0, built fresh through getView, and returns the recharge screen that next() finds. It does
     * not log in, so callers must save a user first.
     */
    private PhoneRechargeActivity useFirstCode() {
        ChangeListActivity.startThisActivity(app());
        list = next(ChangeListActivity.class);
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.mPullToListView)).getRefreshableView();
        // Polls until the stub's list response has filled the adapter; getView before that would
        // have no row 0 to build.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.tvUser).performClick();
        return next(PhoneRechargeActivity.class);
    }

    @Test
    public void rechargeWithCode() {
        PhoneRechargeActivity activity = openFromList();
        // The price and code texts are expected to come from the first list entry, the one that
        // was tapped.
        assertEquals("30元", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("使用兑换码：HD30A", ((TextView) activity.findViewById(R.id.tvCode)).getText().toString());
        // Keeps the request that filled the list, so the reload after success can be told apart by
        // object identity rather than by counting.
        ApiServer.Request listed = sServer.last("/PhoneRecharge/getList");

        ((EditText) activity.findViewById(R.id.etPhone)).setText(" 13900001111 ");
        activity.findViewById(R.id.btRecharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("654321");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // The password 654321 typed into the dialog is not asserted; only the mobile, token and id
        // parameters are checked.
        ApiServer.Request recharge = waitRequest("/PhoneRecharge/recharge");
        assertEquals("13900001111", recharge.params.get("mobile"));
        assertEquals("pt-9", recharge.params.get("phoneRechargeToken"));
        assertEquals("81", recharge.params.get("id"));

        // The recharge screen must finish itself before the success screen is taken from the
        // started queue.
        waitFor(activity::isFinishing);
        PhoneRechargeSuccessActivity success = next(PhoneRechargeSuccessActivity.class);
        // 充值成功后兑换码列表重新加载
        waitFor(() -> sServer.last("/PhoneRecharge/getList") != listed);
        success.findViewById(R.id.btToMain).performClick();
        // The back-to-main tap is read from the started-activity queue and must name MainActivity.
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void blankPhoneIsRefused() {
        PhoneRechargeActivity activity = openFromList();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("  ");
        // The latest dialog before the click; if the same object is still latest afterwards, no
        // password dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btRecharge).performClick();
        assertEquals("充值手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyPasswordIsRefused() {
        PhoneRechargeActivity activity = openFromList();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13900001111");
        activity.findViewById(R.id.btRecharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        // After the refused empty password the dialog must remain showing so the user can type
        // one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unsetPasswordLeadsToSettingIt() {
        // Saves a user with is_set_withdraw_password "0" instead of calling login(), so the
        // recharge tap must toast and open the set-password screen rather than the dialog.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"is_set_withdraw_password\":\"0\"}}", UserEntity.class));
        PhoneRechargeActivity activity = useFirstCode();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13900001111");
        activity.findViewById(R.id.btRecharge).performClick();
        assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());
        next(SetTransactionPwdActivity.class);
    }

    @Test
    public void withoutCodeClosesAtOnce() {
        login();
        // The intent carries no code extra; create() alone is expected to make the screen finish.
        PhoneRechargeActivity activity = Robolectric.buildActivity(PhoneRechargeActivity.class,
                new Intent(app(), PhoneRechargeActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }
}
