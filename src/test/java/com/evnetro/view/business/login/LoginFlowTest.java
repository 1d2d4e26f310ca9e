/*
 * Tests the login flow. A tab that needs a user opens the member check page, and a valid mobile is
 * checked with /Public/entrance before the login page opens. A password or SMS code login then
 * saves the user, binds the device with the new token, finishes the check page and starts the main
 * page at page 0. toLogin carries these entry steps and leaves the page in password mode. Because
 * that mode is static, tests that switch to code login switch back before they end.
 */
package com.evnetro.view.business.login;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.NetApi;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.MD5Utils;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestCase {

    /** 登录入口输入手机号，已是会员时进入登录页 */
    private NewLoginActivity toLogin(CheckMemberActivity check) {
        // Counts requests first so the entrance call shows up as a rise before the started page is
        // looked for.
        int before = sServer.requests().size();
        ((TextView) check.findViewById(R.id.etMobile)).setText("13800138000");
        check.findViewById(R.id.btNext).performClick();
        waitFor(() -> sServer.requests().size() > before);
        // peek leaves the intent queued so next can still take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        NewLoginActivity login = next(NewLoginActivity.class);
        // 登录方式记在静态变量里：从密码登录开始
        TextView type = (TextView) login.findViewById(R.id.tvLoginType);
        // The label names the other mode: clicking it in code mode shows 密码登录, as codeLogin
        // checks, so reading 密码登录 here means code mode is active.
        if ("密码登录".contentEquals(type.getText())) {
            type.performClick();
        }
        return login;
    }

    private void assertMainStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Both login paths must start the main page with page 0; -1 as default makes a missing
        // extra fail.
        assertEquals(0, intent.getIntExtra("page", -1));
    }

    /** 启动页之后的主界面 */
    private MainActivity main() {
        // Builds the main page to resumed and runs a frame, then drops any start it queued so a
        // tab click's start is the next one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frame();
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    private CheckMemberActivity checkMember() {
        // Opens the member check page directly, without a main page.
        LoginHelper.login(app());
        return next(CheckMemberActivity.class);
    }

    @Test
    public void passwordLoginFromMyTab() {
        MainActivity main = main();
        main.findViewById(R.id.llTab5).performClick();
        CheckMemberActivity check = next(CheckMemberActivity.class);
        NewLoginActivity login = toLogin(check);
        assertEquals("13800138000", sServer.last("/Public/entrance").params.get("mobile"));
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.tvMobile)).getText().toString());

        ((TextView) login.findViewById(R.id.etPassword)).setText("abc123");
        login.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> UserEntity.getInstance() != null);
        ApiServer.Request req = sServer.last("/Public/login");
        assertEquals("13800138000", req.params.get("mobile"));
        // The password goes out as MD5Utils.md5 of the typed text, not as typed.
        assertEquals(MD5Utils.md5("abc123"), req.params.get("password"));
        assertEquals("t1", UserEntity.getInstance().getToken());
        // Device binding follows login and carries the token t1 from the login answer.
        waitRequest("/Member/bindDevice");
        assertEquals("t1", sServer.last("/Member/bindDevice").params.get("token"));
        assertTrue(check.isFinishing());
        assertMainStarted();
    }

    @Test
    public void eventTabReloadsWithTokenAfterLogin() {
        MainActivity main = main();
        main.findViewById(R.id.llTab2).performClick();
        NewLoginActivity login = toLogin(next(CheckMemberActivity.class));
        ((TextView) login.findViewById(R.id.etPassword)).setText("abc123");
        login.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> UserEntity.getInstance() != null);
        // The event fragment is found by tag; after login its web view loads the event page again
        // with token t1 and client 3 in the query.
        WebView web = main.getSupportFragmentManager().findFragmentByTag("eventFragment").getView().findViewById(R.id.mWebView);
        assertEquals(NetApi.H5.EVENT + "?token=t1&client=3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void codeLogin() {
        NewLoginActivity login = toLogin(checkMember());
        TextView type = (TextView) login.findViewById(R.id.tvLoginType);
        type.performClick();
        assertEquals("密码登录", type.getText().toString());
        // The mode lives in a static, so finally switches back even if an assertion fails, keeping
        // later tests in password mode.
        try {
            login.findViewById(R.id.tvVerify).performClick();
            waitRequest("/Sms/sendLoginCode");
            // The countdown label reads 60秒 once the code request has gone out.
            waitFor(() -> "60秒".contentEquals(((TextView) login.findViewById(R.id.tvVerify)).getText()));
            ((TextView) login.findViewById(R.id.etCheckCode)).setText("1234");
            login.findViewById(R.id.tvConfirm).performClick();
            waitFor(() -> UserEntity.getInstance() != null);
            assertEquals("1234", sServer.last("/Public/loginByCode").params.get("verifyCode"));
            assertEquals("t2", UserEntity.getInstance().getToken());
            assertMainStarted();
            // 与密码登录一样绑定设备
            waitFor(() -> sServer.requests().stream()
                    .anyMatch(r -> r.path.equals("/Member/bindDevice") && "t2".equals(r.params.get("token"))));
        } finally {
            type.performClick();
        }
    }

    @Test
    public void emptyCodeIsRefused() {
        NewLoginActivity login = toLogin(checkMember());
        TextView type = (TextView) login.findViewById(R.id.tvLoginType);
        type.performClick();
        login.findViewById(R.id.tvConfirm).performClick();
        // Switches back to password mode before asserting, so the static mode is restored even if
        // the toast check fails.
        type.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsRefused() {
        NewLoginActivity login = toLogin(checkMember());
        int before = sServer.requests().size();
        login.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Runs a frame so any request queued by the click would show up in the count.
        frame();
        assertEquals(before, sServer.requests().size());
    }

    @Test
    public void malformedMobileStaysOnEntry() {
        CheckMemberActivity check = checkMember();
        ((TextView) check.findViewById(R.id.etMobile)).setText("1380013");
        // 1380013 has only seven digits, so the format check refuses it: no page starts and no
        // user is saved.
        check.findViewById(R.id.btNext).performClick();
        assertEquals("手机号格式错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        frame();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(UserEntity.getInstance());
    }
}
