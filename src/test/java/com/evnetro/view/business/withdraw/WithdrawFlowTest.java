/*
 * Tests the bank-card withdraw flow and the withdraw progress list. WalletTestCase.user() presets
 * the account fields, and each request a screen sends is checked through the stub server's
 * records. Every flow starts from a screen opened with wallet(), so the 12.50 balance, the
 * over-limit check and the all-withdraw amount all trace back to that one entity.
 */
package com.evnetro.view.business.withdraw;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.wallet.WalletTestCase;
import com.evnetro.view.business.withdraw.add.AddWithdrawActivity;
import com.evnetro.view.business.withdraw.alipay.WithdrawAliPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WithdrawFlowTest extends WalletTestCase {

    private WalletInfoEntity wallet() {
        return JsonAnalysis.analysisJson("{\"balance\":\"12.50\"}", WalletInfoEntity.class);
    }

    /** 支付宝提现页右上角“提取进度” */
    private WithdrawHistoryActivity openHistory() {
        // With the account number and the withdraw-password flag set, the Alipay withdraw screen
        // opens. The first child of its rlRight bar opens the progress list.
        user("\"is_set_withdraw_password\":\"1\",\"account_no\":\"2088123\"");
        WithdrawAliPayActivity.startThisActivity(app(), wallet());
        WithdrawAliPayActivity withdraw = next(WithdrawAliPayActivity.class);
        ((ViewGroup) withdraw.findViewById(R.id.rlRight)).getChildAt(0).performClick();
        WithdrawHistoryActivity history = next(WithdrawHistoryActivity.class);
        waitRequest("/Wallet/applyWithdrawList");
        return history;
    }

    @Test
    public void progressListsWithdrawals() {
        WithdrawHistoryActivity history = openHistory();
        // The list's first request asks for page 1.
        assertEquals("1", sServer.last("/Wallet/applyWithdrawList").params.get("page"));
        waitFor(() -> rows(history, R.id.mPullToListView) > 0);
        View row = row(history, R.id.mPullToListView, 0);
        assertEquals("提现 12.50元", text(row, R.id.tvAmount));
        assertEquals("审核中", text(row, R.id.tvStatus));
        assertEquals("2019-05-01 10:00", text(row, R.id.tvTime));
    }

    @Test
    public void emptyProgressShowsNoData() throws Exception {
        // serve("empty") switches the stub data before the screen opens, so the list loads no rows
        // and the no-data layout must appear.
        serve("empty");
        WithdrawHistoryActivity history = openHistory();
        waitFor(() -> history.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bankCardAuthThenBankWithdraw() {
        user("\"id_no\":\"110101199001011234\",\"is_set_withdraw_password\":\"1\"");
        AddWithdrawActivity.startThisActivity(app(), wallet());
        AddWithdrawActivity add = next(AddWithdrawActivity.class);
        assertEquals("13800138000", text(add, R.id.etMobile));
        assertEquals("张三", text(add, R.id.tvName));
        assertEquals("110101199001011234", text(add, R.id.tvIdNo));
        // Without a card number, confirm stops at a toast and sends no /Wallet/auth4 request.
        click(add, R.id.btConfirm);
        waitToast("请输入银行卡号");
        assertNull(sServer.last("/Wallet/auth4"));

        ((EditText) add.findViewById(R.id.etBankCardNo)).setText("6222000011112222");
        click(add, R.id.btConfirm);
        // auth4 carries the card number that was typed, together with the account's mobile.
        ApiServer.Request auth = waitRequest("/Wallet/auth4");
        assertEquals("6222000011112222", auth.params.get("cardNo"));
        assertEquals("13800138000", auth.params.get("mobile"));
        waitFor(add::isFinishing);

        WithdrawActivity withdraw = next(WithdrawActivity.class);
        assertEquals("到账银行卡:6222000011112222", text(withdraw, R.id.tvAccount));
        assertEquals("账户余额:12.50元, ", text(withdraw, R.id.tvBalance));
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("20");
        // 20 is more than the 12.50 balance, so confirm is refused before any password dialog
        // opens.
        click(withdraw, R.id.btConfirm);
        waitToast("提取金额不能大于账户余额");

        // All-withdraw fills in the whole 12.50, which passes the check and opens the password
        // dialog.
        click(withdraw, R.id.tvAllWithdraw);
        click(withdraw, R.id.btConfirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("123456");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        ApiServer.Request apply = waitRequest("/Wallet/applyWithdraw");
        assertEquals("12.50", apply.params.get("amount"));
        // businessPassword is not the typed 123456 but a fixed 32-hex-digit value derived from it.
        // The Alipay flow expects the same value.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", apply.params.get("businessPassword"));
        waitToast("提现申请已提交");
        next(WithdrawHistoryActivity.class);
    }
}
