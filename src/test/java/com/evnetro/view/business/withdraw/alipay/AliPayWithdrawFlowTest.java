/*
 * Walks the Alipay withdraw path from the wallet screen. withdrawFromWallet presets the user's
 * binding and password flags and clicks withdraw, and each test follows whichever screen that
 * opens, checking the requests the stub server recorded. The bind tests cover the order of field
 * checks and which mobile each request carries. The main test goes through the amount checks, the
 * all-withdraw shortcut, the password dialog and the success screen back to the wallet.
 */
package com.evnetro.view.business.withdraw.alipay;

import android.app.Dialog;
import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.business.wallet.MyWalletActivity;
import com.evnetro.view.business.wallet.WalletTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AliPayWithdrawFlowTest extends WalletTestCase {

    /** 钱包（已实名）点提现 */
    private void withdrawFromWallet(String bound, String pwdSet) {
        // bound fills is_add_zhifubao and pwdSet fills is_set_withdraw_password, and together they
        // pick the path. "0","1" leads to the bind screen, while "1","0" leads through the
        // withdraw page to the transaction-password screen.
        user("\"role_index\":\"1\",\"is_auth2\":\"1\",\"is_add_zhifubao\":\"" + bound
                + "\",\"is_set_withdraw_password\":\"" + pwdSet + "\",\"account_no\":\"2088123\"");
        MyWalletActivity.startThisActivity(app());
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // Waits until the balance text is filled, so the wallet has loaded before withdraw is
        // clicked.
        waitFor(() -> text(wallet, R.id.tvMoney).length() > 0);
        click(wallet, R.id.tvWithdraw);
    }

    /** 未绑定支付宝，到绑定页 */
    private AddWithdrawAliPayActivity openBind() {
        withdrawFromWallet("0", "1");
        return next(AddWithdrawAliPayActivity.class);
    }

    @Test
    public void bindAlipayThenWithdrawWithPassword() {
        AddWithdrawAliPayActivity bind = openBind();
        assertEquals("13800138000", text(bind, R.id.etMobile));
        assertEquals("张三", text(bind, R.id.etName));
        // 验证码发到账户手机号，不是输入框里的
        ((EditText) bind.findViewById(R.id.etMobile)).setText("13900139000");
        click(bind, R.id.tvVerify);
        assertEquals("13800138000", waitRequest("/Sms/sendBindZhiFuBaoCode").params.get("mobile"));
        // After the code is sent, the button text becomes a countdown starting at 60 seconds.
        waitFor(() -> "60秒".equals(text(bind, R.id.tvVerify)));

        ((EditText) bind.findViewById(R.id.etCode)).setText("1234");
        click(bind, R.id.btConfirm);
        ApiServer.Request save = waitRequest("/Wallet/saveAccount");
        assertTrue(save.params.get("accountNo").startsWith("2088"));
        assertEquals("张三", save.params.get("name"));
        // Unlike the SMS request, the save request carries the mobile typed into the field.
        assertEquals("13900139000", save.params.get("mobile"));
        assertEquals("1234", save.params.get("verifyCode"));
        waitFor(bind::isFinishing);

        WithdrawAliPayActivity withdraw = next(WithdrawAliPayActivity.class);
        // The account line fills in later, so it is polled rather than read once.
        waitFor(() -> "到账支付宝:2088123".equals(text(withdraw, R.id.tvAccount)));
        assertEquals("真实姓名:张三", text(withdraw, R.id.tvName));
        assertEquals("账户余额:12.50元, ", text(withdraw, R.id.tvBalance));

        click(withdraw, R.id.btConfirm);
        // With no amount typed, confirm is refused with a zero-amount toast.
        waitToast("提取金额不能为0");

        click(withdraw, R.id.tvAllWithdraw);
        assertEquals("12.50", text(withdraw, R.id.etMoney));
        click(withdraw, R.id.btConfirm);
        // The dialog may show after the click returns, so the test waits until it is showing
        // before typing the password.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("123456");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        ApiServer.Request apply = waitRequest("/Wallet/applyWithdrawByZhiFuBao");
        assertEquals("12.50", apply.params.get("amount"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", apply.params.get("businessPassword"));

        WithdrawAliPaySuccessActivity success = next(WithdrawAliPaySuccessActivity.class);
        click(success, R.id.btConfirm);
        // Confirming on the success screen leads back to MyWalletActivity.
        next(MyWalletActivity.class);
    }

    @Test
    public void bindErrorAndEmptyFieldsStay() throws Exception {
        // serve("error") switches the stub data so that the bind request fails with a wrong-code
        // toast.
        serve("error");
        AddWithdrawAliPayActivity bind = openBind();
        click(bind, R.id.btConfirm);
        waitToast("请输入验证码");
        ((EditText) bind.findViewById(R.id.etCode)).setText("1234");
        ((EditText) bind.findViewById(R.id.etName)).setText(" ");
        // A name of one space is rejected as empty, so the name is trimmed before the check.
        click(bind, R.id.btConfirm);
        waitToast("请输入真实姓名");
        // No /Public/authSign request goes out while a field is missing.
        assertNull(sServer.last("/Public/authSign"));

        ((EditText) bind.findViewById(R.id.etName)).setText("张三");
        click(bind, R.id.btConfirm);
        waitToast("验证码错误");
        // After the failed bind the screen stays open, so the user can retry.
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void withdrawWithoutTransactionPasswordOpensSetPassword() {
        withdrawFromWallet("1", "0");
        WithdrawAliPayActivity withdraw = next(WithdrawAliPayActivity.class);
        ((EditText) withdraw.findViewById(R.id.etMoney)).setText("5");
        click(withdraw, R.id.btConfirm);
        // Because is_set_withdraw_password is "0", confirming an amount opens
        // SetTransactionPwdActivity instead of the password dialog.
        next(SetTransactionPwdActivity.class);
    }
}
