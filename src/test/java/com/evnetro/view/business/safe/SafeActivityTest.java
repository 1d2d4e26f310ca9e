/*
 * Exercises the account-safety screen for saved user 7, whose mobile is 13800138000 and who has no
 * inviter yet. safe() opens SafeActivity and waits for the red point that the version check shows.
 * The tests cover logout from the main tab with its confirm dialog, the logout and device-unbind
 * calls and the return to page 0 of MainActivity. They also cover cancelling logout, the update
 * dialog that starts an APK install view, a version without a download url, and binding an inviter
 * by mobile, including refusal of the user's own number.
 */
package com.evnetro.view.business.safe;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.VersionEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.invite.AddParentActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.update.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SafeActivityTest extends AppTestCase {

    /** 已登录、没有邀请人的用户打开账户安全页，等版本检查回来 */
    private SafeActivity safe() {
        // The same user JSON as in logoutFromMyTab, with no inviter_member_id. addInviter later
        // waits for that field to become 9.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"mobile\":\"13800138000\",\"islands_id\":\"1\"}}", UserEntity.class));
        SafeActivity.startThisActivity(app());
        SafeActivity safe = next(SafeActivity.class);
        // The red point serves as the sign that the version check has answered, and tests that
        // read update state rely on this wait.
        waitFor(() -> safe.findViewById(R.id.redPoint).getVisibility() == View.VISIBLE);
        return safe;
    }

    /**
     * Casts without checking, so callers must pass TextViews only.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Searches only the most recently shown dialog, so it must run after the click that opens the
     * wanted dialog.
     */
    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void logoutFromMyTab() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"mobile\":\"13800138000\",\"islands_id\":\"1\"}}", UserEntity.class));
        // Starts MainActivity with the real launcher intent, as if opened from the home screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        // Drops intents queued during start-up so that next() reads the one this flow starts.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.llTab5).performClick();
        frame();
        main.findViewById(R.id.flSafe).performClick();
        SafeActivity safe = next(SafeActivity.class);
        waitFor(() -> "有新版本".equals(text(safe.findViewById(R.id.tvVersionInfo))));

        safe.findViewById(R.id.llLogout).performClick();
        assertEquals("是否退出登录", text(dialogView(R.id.tvDialogMessage)));
        dialogView(R.id.tvDialogPositive).performClick();
        // Logout counts as done once the saved user is cleared, and both server calls are checked
        // after that.
        waitFor(() -> UserEntity.getInstance() == null);
        assertEquals("tk-1", sServer.last("/Member/logout").params.get("token"));
        assertEquals("tk-1", waitRequest("/Member/unbindDevice").params.get("token"));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Defaults to -1, so 0 proves the page extra is present and selects the first tab.
        assertEquals(0, intent.getIntExtra("page", -1));
    }

    @Test
    public void cancelKeepsUserLoggedIn() {
        SafeActivity safe = safe();
        safe.findViewById(R.id.llLogout).performClick();
        dialogView(R.id.tvDialogNegative).performClick();
        frame();
        // The latest dialog is the logout dialog, and cancel must close it without clearing the
        // user.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(UserEntity.getInstance());
    }

    @Test
    public void updateAndDownload() {
        SafeActivity safe = safe();
        safe.findViewById(R.id.llUpdate).performClick();
        // 先是加载框，版本检查回来后是更新框
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateTitle) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本   2.0.0", text(dialog.findViewById(R.id.tvUpdateTitle)));
        assertEquals("修复问题", text(dialog.findViewById(R.id.tvUpdateContent)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btCancel).getVisibility());
        dialog.findViewById(R.id.btUpdate).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Android package MIME type, so the view intent asks the system to install the file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name ends with the version name 2.0.0 from the stub's version answer.
        assertTrue(install.getData().toString().endsWith("huadian_2.0.0.apk"));
    }

    @Test
    public void missingDownloadUrlIsReported() {
        SafeActivity safe = safe();
        // updateType 2 with no download url. This dialog hides its cancel button, unlike the one
        // from the stub's version check.
        VersionEntity version = JsonAnalysis.analysisJson("{\"updateType\":2,\"versionName\":\"2.0.0\"}", VersionEntity.class);
        UpdateDialog dialog = new UpdateDialog(safe, version);
        // Shown by hand rather than through llUpdate so that the version can lack a download url.
        dialog.showDialog();
        assertEquals(View.GONE, dialogView(R.id.btCancel).getVisibility());
        dialogView(R.id.btUpdate).performClick();
        assertEquals("下载地址错误，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addInviter() {
        SafeActivity safe = safe();
        safe.findViewById(R.id.llAddParent).performClick();
        AddParentActivity add = next(AddParentActivity.class);
        ((TextView) add.findViewById(R.id.etMobile)).setText("13900139000");
        add.findViewById(R.id.btSearch).performClick();
        // The result panel appears once the lookup by mobile has answered.
        waitFor(() -> add.findViewById(R.id.llParent).getVisibility() == View.VISIBLE);
        assertEquals("13900139000", sServer.last("/Member/getMemberInfoByMobile").params.get("mobile"));
        // Name and mobile share one TextView, on two lines.
        assertEquals("老王\n13900139000", text(add.findViewById(R.id.tvName)));
        add.findViewById(R.id.btBind).performClick();
        waitFor(add::isFinishing);
        assertEquals("13900139000", sServer.last("/Member/bindInvite").params.get("inviteMobile"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the saved user's inviter_member_id becomes 9.
        waitFor(() -> "9".equals(UserEntity.getInstance().getUserInfo().getInviter_member_id()));
    }

    @Test
    public void ownMobileIsNotAnInviter() {
        SafeActivity safe = safe();
        safe.findViewById(R.id.llAddParent).performClick();
        AddParentActivity add = next(AddParentActivity.class);
        ((TextView) add.findViewById(R.id.etMobile)).setText("13800138000");
        add.findViewById(R.id.btSearch).performClick();
        // Compared with the saved mobile 13800138000. The toast comes at once, with no request
        // wait, and the result panel stays hidden.
        assertEquals("不能绑定自己为邀请人", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.llParent).getVisibility());
    }
}
