/*
 * Tests password flows through the safe and withdraw pages: resetting the login password by SMS
 * code, setting and resetting the transaction password, and refusing mismatched passwords or a
 * malformed mobile. loginUnset saves a user without a transaction password, and checkCode runs the
 * shared send and verify steps. Each flow ends by checking the MD5 password and token the server
 * received.
 */
package com.evnetro.view.business.password;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.MD5Utils;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.password.pwd.SetNewPasswordActivity;
import com.evnetro.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.business.password.transaction.forget.ForgetTransactionPasswordCheckCodeActivity;
import com.evnetro.view.business.safe.SafeActivity;
import com.evnetro.view.business.withdraw.alipay.WithdrawAliPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordFlowTest extends AppTestCase {

    /**
     * Saves logged-in user 7 with token tk-1 and the transaction password marked unset as "0";
     * later tests check it becomes "1".
     */
    private void loginUnset() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"mobile\":\"13800138000\",\"is_set_withdraw_password\":\"0\"}}", UserEntity.class));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** 账户安全页点某一行 */
    private void fromSafe(int row) {
        SafeActivity.startThisActivity(app());
        next(SafeActivity.class).findViewById(row).performClick();
    }

    /** 输入手机号、获取并填写验证码、校验 */
    private void checkCode(Activity a, String sendPath, String validPath) {
        // Sending counts as done when the button shows the 60-second countdown. Verifying counts
        // as done when any activity is queued, so callers must take earlier started activities
        // with next first, or the wait passes at once.
        type(a, R.id.etMobile, "13800138000");
        a.findViewById(R.id.tvVerify).performClick();
        waitFor(() -> "60秒".equals(text(a, R.id.tvVerify)));
        assertEquals("13800138000", sServer.last(sendPath).params.get("mobile"));
        type(a, R.id.etCheckCode, "1111");
        a.findViewById(R.id.btnCheck).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("1111", sServer.last(validPath).params.get("verifyCode"));
    }

    @Test
    public void resetLoginPassword() {
        loginUnset();
        fromSafe(R.id.llResetLoginPwd);
        checkCode(next(ForgetPasswordCheckCodeActivity.class), "/Sms/sendFindPwdCode", "/Public/validFindPwdCode");
        SetNewPasswordActivity set = next(SetNewPasswordActivity.class);
        type(set, R.id.etPwd, "new1");
        type(set, R.id.etNewPwd, "new1");
        set.findViewById(R.id.btnConfirm).performClick();
        // A successful reset logs the user out: the saved user becomes null.
        waitFor(() -> UserEntity.getInstance() == null);
        ApiServer.Request req = sServer.last("/Public/resetPassword");
        assertEquals("13800138000", req.params.get("mobile"));
        // The password goes as MD5 together with reset token r1 from the code check.
        assertEquals(MD5Utils.md5("new1"), req.params.get("password"));
        assertEquals("r1", req.params.get("resetPwdToken"));
        // 最近启动的在前：先登录入口，后首页
        next(CheckMemberActivity.class);
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        // Started directly with mobile and token, without logging in.
        SetNewPasswordActivity.startThisActivity(app(), "13800138000", "r1");
        SetNewPasswordActivity set = next(SetNewPasswordActivity.class);
        type(set, R.id.etPwd, "new1");
        type(set, R.id.etNewPwd, "new2");
        set.findViewById(R.id.btnConfirm).performClick();
        // The mismatch is refused at once with a toast.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setTransactionPasswordFirstTime() {
        loginUnset();
        WalletInfoEntity wallet = JsonAnalysis.analysisJson("{\"balance\":\"10.00\"}", WalletInfoEntity.class);
        // Withdrawing while the transaction password is unset leads to setting it first.
        WithdrawAliPayActivity.startThisActivity(app(), wallet);
        next(WithdrawAliPayActivity.class).findViewById(R.id.btConfirm).performClick();
        SetTransactionPwdActivity set = next(SetTransactionPwdActivity.class);
        type(set, R.id.etPwd, "246810");
        type(set, R.id.etNewPwd, "246810");
        set.findViewById(R.id.btnConfirm).performClick();
        // Setting it finishes the page, sends the MD5 hash and marks the saved user as set.
        waitFor(set::isFinishing);
        assertEquals(MD5Utils.md5("246810"), sServer.last("/Wallet/setBusinessPassword").params.get("businessPassword"));
        assertEquals("1", UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password());
    }

    @Test
    public void differentTransactionPasswordsAreRefused() {
        loginUnset();
        SetTransactionPwdActivity.startThisActivity(app());
        SetTransactionPwdActivity set = next(SetTransactionPwdActivity.class);
        type(set, R.id.etPwd, "246810");
        type(set, R.id.etNewPwd, "246811");
        // Counts every request, so the unchanged total after frame shows the mismatch sent none.
        int before = sServer.requests().size();
        set.findViewById(R.id.btnConfirm).performClick();
        assertEquals("密码异常，请检查", ShadowToast.getTextOfLatestToast());
        frame();
        assertEquals(before, sServer.requests().size());
    }

    @Test
    public void resetForgottenTransactionPassword() {
        loginUnset();
        fromSafe(R.id.llResetTransactionPwd);
        ForgetTransactionPasswordCheckCodeActivity forget = next(ForgetTransactionPasswordCheckCodeActivity.class);
        checkCode(forget, "/Sms/sendFindWithdrawPwdCode", "/Wallet/validFindWithdrawPwdCode");
        // The code page finishes once it hands over to the set page.
        assertTrue(forget.isFinishing());
        SetTransactionPwdActivity set = next(SetTransactionPwdActivity.class);
        type(set, R.id.etPwd, "135790");
        type(set, R.id.etNewPwd, "135790");
        set.findViewById(R.id.btnConfirm).performClick();
        waitFor(set::isFinishing);
        ApiServer.Request req = sServer.last("/Wallet/resetBusinessPassword");
        assertEquals(MD5Utils.md5("135790"), req.params.get("businessPassword"));
        assertEquals("13800138000", req.params.get("mobile"));
        // Token w1 comes from the code check.
        assertEquals("w1", req.params.get("resetPwdToken"));
        assertEquals("1", UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password());
    }

    @Test
    public void malformedMobileGetsNoCode() {
        ForgetTransactionPasswordCheckCodeActivity.startThisActivity(app());
        ForgetTransactionPasswordCheckCodeActivity forget = next(ForgetTransactionPasswordCheckCodeActivity.class);
        // A ten-digit number starting with 2 fails the mobile check: a toast appears and the
        // button keeps its label, so no countdown starts.
        type(forget, R.id.etMobile, "2380013800");
        forget.findViewById(R.id.tvVerify).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(forget, R.id.tvVerify));
    }
}
