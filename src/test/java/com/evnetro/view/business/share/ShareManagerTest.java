/*
 * Checks sharing through a system chooser titled 分享到 that wraps an ACTION_SEND intent. From the
 * main screen, the invite entry shares the subject and text that the stub server supplies for user
 * 7. The phone-card share for id 9 has no server content, so it shares only its link and reports
 * the share to /PhoneRecharge/shareSuccess with that id.
 */
package com.evnetro.view.business.share;

import android.app.Activity;
import android.content.Intent;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M1 邀请好友：服务器下发分享内容，交给系统分享面板 */
public class ShareManagerTest extends AppTestCase {

    /**
     * Waits for the chooser, takes it off the queue, checks its action and title, and returns the
     * wrapped send intent.
     */
    private Intent shared() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void homeInviteSharesServerContent() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"0\"}}", UserEntity.class));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        // Intents from MainActivity start-up are cleared so that shared() reads the chooser.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.flInviteFriedn).performClick();
        Intent send = shared();
        assertEquals("花点", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Server text and link come joined by a newline in one text extra.
        assertEquals("一起来花点\nhttps://m.example/i?c=7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void phoneCardShareWithoutContentSharesLinkAndReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.showSharePhoneRecharge(activity, "9");
        assertEquals("https://m.example/p?id=9", shared().getStringExtra(Intent.EXTRA_TEXT));
        // The report carries the same id 9 as the shared link.
        assertEquals("9", waitRequest("/PhoneRecharge/shareSuccess").params.get("id"));
    }
}
