/*
 * Exercises converting tokens to money. The page loads transfer info and prices a typed amount
 * through a server call. It then asks for the withdraw password, exchanges it for a password token
 * and posts the conversion. Other tests cover a zero amount, a failing info call and the
 * conversion history list; each starts from open(), which sets the user and waits for the info
 * request.
 */
package com.evnetro.view.business.token.transfer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.token.transfer.history.TokenTransferHistoryActivity;
import com.evnetro.view.business.wallet.WalletTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TokenTransferFlowTest extends WalletTestCase {

    private TokenTransferActivity open() {
        // The user holds 100 tokens at price 0.5; both values show up unchanged in tvToken and
        // tvTokenPrice.
        user("\"token\":\"100\",\"price\":\"0.5\",\"is_set_withdraw_password\":\"1\"");
        TokenTransferActivity.startThisActivity(app());
        TokenTransferActivity activity = next(TokenTransferActivity.class);
        waitRequest("/Token/transferInfo");
        return activity;
    }

    @Test
    public void convertTokensSendsPasswordToken() {
        TokenTransferActivity activity = open();
        assertEquals("100", text(activity, R.id.tvToken));
        assertEquals("0.5", text(activity, R.id.tvTokenPrice));
        // tvBalance is awaited rather than read at once, unlike the token and price fields above.
        waitFor(() -> "112.00".equals(text(activity, R.id.tvBalance)));
        assertEquals("100.00", text(activity, R.id.tvTotalShoppingPrice));
        assertEquals("精华数量×精华价值×0.8", text(activity, R.id.tvRate));

        ((EditText) activity.findViewById(R.id.etTransferToken)).setText("10");
        // Typing 10 sends a getPrePrice request, and the shown 4.00 agrees with the rate text: 10
        // tokens × 0.5 × 0.8 = 4.00.
        waitFor(() -> "4.00".equals(text(activity, R.id.tvTransferPrice)));
        assertEquals("10", sServer.last("/Token/getPrePrice").params.get("tokenValue"));

        click(activity, R.id.btConfirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("123456");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // The dialog password is not sent as typed: an encoded businessPassword goes to
        // /Order/withdrawPwdToken first. The pt-1 token from that step is what the conversion
        // request carries.
        assertEquals("e10adc3949ba59abbe56e057f20f883e",
                waitRequest("/Order/withdrawPwdToken").params.get("businessPassword"));
        ApiServer.Request transfer = waitRequest("/Token/transferToMoney");
        assertEquals("10", transfer.params.get("tokenValue"));
        assertEquals("pt-1", transfer.params.get("withdrawPwdToken"));
        // The success dialog replaces the password dialog, so the test waits for the latest dialog
        // to change before reading its title.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("转换成功", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle), R.id.tvDialogTitle));
    }

    @Test
    public void emptyOrZeroTokenIsRefused() {
        TokenTransferActivity activity = open();
        ((EditText) activity.findViewById(R.id.etTransferToken)).setText("0");
        // A zero amount is shown as a plain 0, not 0.00, and no getPrePrice request is made for
        // it, as the last assertion confirms.
        assertEquals("0", text(activity, R.id.tvTransferPrice));
        click(activity, R.id.btConfirm);
        waitToast("精华不可为空");
        // No password dialog opens for a refused amount.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(sServer.last("/Token/getPrePrice"));
    }

    @Test
    public void infoErrorShowsErrorLayout() throws Exception {
        // Set before open(), so the info request already gets the error answer.
        serve("error");
        TokenTransferActivity activity = open();
        waitToast("服务器繁忙");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void conversionHistory() {
        TokenTransferActivity activity = open();
        click(activity, R.id.tvTransferHistory);
        TokenTransferHistoryActivity history = next(TokenTransferHistoryActivity.class);
        ApiServer.Request record = waitRequest("/Token/transferRecord");
        // History asks for page 1 with 20 rows per page.
        assertEquals("1", record.params.get("page"));
        assertEquals("20", record.params.get("pageSize"));
        // The row count is awaited to exceed one, and only the first row is checked.
        waitFor(() -> rows(history, R.id.mPullToListView) > 1);
        View row = row(history, R.id.mPullToListView, 0);
        assertEquals("4.00", text(row, R.id.tvTransferPrice));
        assertEquals("10", text(row, R.id.tvTransferToken));
        assertEquals("05-01 10:00", text(row, R.id.tvTransferTime));
    }
}
