/*
 * Covers registration for a mobile that the login entry treats as unregistered. toRegister enters
 * 13900139000 on CheckMemberActivity, waits for at least two new requests and a started activity,
 * checks that the register code went to that mobile, and opens NewRegisterActivity. The tests
 * submit a code, an inviter and a password and expect an MD5 password, saved token t3, a start of
 * MainActivity and both screens finishing. They also let the 60-second countdown run out and
 * resend the code, and submit without a code.
 */
package com.evnetro.view.business.register;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.MD5Utils;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewRegisterActivityTest extends AppTestCase {
    /**
     * Kept so registerWithInviter can check that the check screen finishes too.
     */
    private CheckMemberActivity check;

    /** 登录入口输入未注册的手机号：发送注册验证码后进入注册页 */
    private NewRegisterActivity toRegister() {
        LoginHelper.login(app());
        check = next(CheckMemberActivity.class);
        // Request count before the click. The wait below needs at least two new requests, that is
        // more than before + 1.
        int before = sServer.requests().size();
        ((TextView) check.findViewById(R.id.etMobile)).setText("13900139000");
        check.findViewById(R.id.btNext).performClick();
        waitFor(() -> sServer.requests().size() > before + 1);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("13900139000", sServer.last("/Sms/sendRegisterCode").params.get("mobile"));
        return next(NewRegisterActivity.class);
    }

    @Test
    public void registerWithInviter() {
        NewRegisterActivity reg = toRegister();
        assertEquals("13900139000", text(reg, R.id.tvMobile));
        assertEquals("60秒", text(reg, R.id.tvVerify));
        ((TextView) reg.findViewById(R.id.etCheckCode)).setText("5678");
        ((TextView) reg.findViewById(R.id.etInviteCode)).setText("13800138000");
        ((TextView) reg.findViewById(R.id.etPassword)).setText("pw1");
        reg.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> UserEntity.getInstance() != null);
        ApiServer.Request req = sServer.last("/Public/register");
        assertEquals("13900139000", req.params.get("mobile"));
        assertEquals("13800138000", req.params.get("inviteMobile"));
        assertEquals("5678", req.params.get("verifyCode"));
        // The password is sent as its MD5 hash, never as the typed pw1.
        assertEquals(MD5Utils.md5("pw1"), req.params.get("password"));
        assertTrue(req.params.containsKey("channel"));
        assertEquals("t3", UserEntity.getInstance().getToken());
        // Takes the intent off the queue and expects MainActivity as the screen opened after
        // registering.
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        // The earlier mobile-check screen is closed along with the register screen.
        assertTrue(check.isFinishing());
    }

    @Test
    public void codeCanBeResentAfterCountdown() {
        NewRegisterActivity reg = toRegister();
        int before = sServer.requests().size();
        // Sixty one-second steps on the paused main looper let each countdown tick fire until the
        // label resets to 获取验证码.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("获取验证码", text(reg, R.id.tvVerify));
        reg.findViewById(R.id.tvVerify).performClick();
        waitFor(() -> "60秒".equals(text(reg, R.id.tvVerify)));
        // Exactly one new request, so the resend sent the code once.
        assertEquals(before + 1, sServer.requests().size());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeIsRefused() {
        NewRegisterActivity reg = toRegister();
        ((TextView) reg.findViewById(R.id.etPassword)).setText("pw1");
        reg.findViewById(R.id.tvConfirm).performClick();
        // Only the password is filled, and the missing code is enough for the empty-field toast.
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!reg.isFinishing());
    }
}
