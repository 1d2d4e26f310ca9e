/*
 * Checks the wallet page: balances and the ledger list from the server, and the pending-income
 * info dialog. It also covers the recharge button's label and target by role, and the reload on
 * RefreshBalanceEvent. Finally, it checks which withdraw page opens for each auth and
 * account-binding state. open() returns once the money text is set and a ledger request has been
 * seen.
 */
package com.evnetro.view.business.wallet;

import android.content.Intent;

import com.evnetro.R;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.event.RefreshBalanceEvent;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.evnetro.view.business.withdraw.alipay.WithdrawAliPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletActivityTest extends WalletTestCase {

    private MyWalletActivity open() {
        MyWalletActivity.startThisActivity(app());
        MyWalletActivity activity = next(MyWalletActivity.class);
        // The wait covers both the balance text and the ledger request, so either order of their
        // arrival is fine.
        waitFor(() -> text(activity, R.id.tvMoney).length() > 0 && sServer.last("/Wallet/walletLog") != null);
        waitRequest("/Wallet/walletLog");
        return activity;
    }

    @Test
    public void showsBalanceLedgerAndInfoPopup() {
        // Role 1 is the one whose recharge button reads as an upgrade and opens the membership
        // page.
        user("\"role_index\":\"1\"");
        MyWalletActivity activity = open();
        assertEquals("30.00", text(activity, R.id.tvMoney));
        assertEquals("12.50", text(activity, R.id.tvRealMoney));
        assertEquals("7.50", text(activity, R.id.tvLoadingMoney));
        assertEquals("10.00", text(activity, R.id.tvShoppingMoney));
        assertEquals("累计收益：88.00元", text(activity, R.id.tvHistoryTotalBalance));
        assertEquals("1", sServer.last("/Wallet/walletLog").params.get("page"));
        assertEquals("20", sServer.last("/Wallet/walletLog").params.get("pageSize"));
        // Ledger rows are awaited; the first is an income entry shown with a plus sign and two
        // decimals.
        waitFor(() -> rows(activity, R.id.mPullToListView) > 0);
        android.view.View row = row(activity, R.id.mPullToListView, 0);
        assertEquals("购物返利", text(row, R.id.tvType));
        assertEquals("2019-05-01 10:00", text(row, R.id.tvTime));
        assertEquals("+2.50", text(row, R.id.tvMoney));

        click(activity, R.id.llLoadingMoney);
        assertEquals("淘宝未结算收益，每月20~25日结算。",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage), R.id.tvDialogMessage));

        assertEquals("升级大黄蜂", text(activity, R.id.tvRecharge));
        click(activity, R.id.tvRecharge);
        assertEquals(VipActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // 提现后刷新余额
        int before = sServer.requests().size();
        EventBus.getDefault().post(new RefreshBalanceEvent());
        waitFor(() -> sServer.requests().size() > before);
        // The first request after the event must be walletInfo, proving the balance reload.
        assertEquals("/Wallet/walletInfo", sServer.requests().get(before).path);
    }

    @Test
    public void withdrawOpensBindOrWithdrawByAuthState() {
        // With role 2 the recharge label changes, and with is_auth2 0 withdraw opens the add page
        // without wallet data.
        user("\"role_index\":\"2\",\"is_auth2\":\"0\",\"is_add_zhifubao\":\"0\"");
        MyWalletActivity activity = open();
        assertEquals("购买花谷", text(activity, R.id.tvRecharge));
        click(activity, R.id.tvWithdraw);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddWithdrawAliPayActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getSerializableExtra("walletInfoEntity"));

        // user() is changed while the page stays open, so each withdraw click reads the user state
        // at click time.
        user("\"is_auth2\":\"1\",\"is_add_zhifubao\":\"0\"");
        click(activity, R.id.tvWithdraw);
        intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddWithdrawAliPayActivity.class.getName(), intent.getComponent().getClassName());
        // Once is_auth2 is 1, the add page receives the wallet info, whose balance 12.50 matches
        // tvRealMoney.
        assertEquals("12.50", ((WalletInfoEntity) intent.getSerializableExtra("walletInfoEntity")).getBalance());

        user("\"is_auth2\":\"1\",\"is_add_zhifubao\":\"1\"");
        click(activity, R.id.tvWithdraw);
        intent = shadowOf(app()).getNextStartedActivity();
        // With both flags set to 1, withdraw goes straight to the withdraw page.
        assertEquals(WithdrawAliPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12.50", ((WalletInfoEntity) intent.getSerializableExtra("walletInfoEntity")).getBalance());
    }

    @Test
    public void ledgerErrorShowsServerMessage() throws Exception {
        serve("error");
        // Role 3 with an error answer: the ledger call fails and its server message fills the
        // error layout.
        user("\"role_index\":\"3\"");
        MyWalletActivity activity = open();
        waitFor(() -> "服务器繁忙".equals(text(activity, R.id.errorTextView)));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
    }
}
