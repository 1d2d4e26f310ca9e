/*
 * Reaches the exchange code list through the "My" tab of MainActivity, the way a user would. The
 * default tab asks getList with status "1". A usable code shows price, code and end date; an
 * expired one hides the normal layout and shows the code in its error view. Sharing fetches the
 * share content, starts a chooser around a text share intent, then reports shareSuccess. Tabs 2
 * and 3 request statuses "3" and "4".
 */
package com.evnetro.view.business.change.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.main.fragment.my.MyFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的兑换码：从“我的”进入，按状态分 tab，可用的兑换码可以分享
 */
public class ChangeListActivityTest extends AppTestCase {

    private ChangeListActivity openFromMyTab() {
        // A minimal user with islands_id "1" and token "tk-1".
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\"1\"}}", UserEntity.class));
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        // Tab 5 is where MyFragment is shown.
        main.findViewById(R.id.llTab5).performClick();
        frame();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                // The click is made on whichever attached fragment is a MyFragment.
                f.getView().findViewById(R.id.tvChange).performClick();
            }
        }
        return next(ChangeListActivity.class);
    }

    @Test
    public void usableCodeIsSharedExpiredCodeIsMarked() {
        ChangeListActivity activity = openFromMyTab();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.mPullToListView)).getRefreshableView();
        // Waits until the adapter holds both stub codes.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", sServer.last("/PhoneRecharge/getList").params.get("status"));
        // A null convertView makes the adapter build a fresh row for the checks.
        View usable = list.getAdapter().getView(0, null, list);
        assertEquals("30元电话卡", ((TextView) usable.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("兑换码：HD30A", ((TextView) usable.findViewById(R.id.tvChangeCode)).getText().toString());
        assertEquals("到期时间：2025-06-30", ((TextView) usable.findViewById(R.id.tvEndDate)).getText().toString());
        View expired = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, expired.findViewById(R.id.llNormalLayout).getVisibility());
        assertEquals("兑换码：HD50B", ((TextView) expired.findViewById(R.id.tvErrorChangeCode)).getText().toString());

        usable.findViewById(R.id.tvShare).performClick();
        assertEquals("81", waitRequest("/PhoneRecharge/getShareContent").params.get("id"));
        // peek does not remove the intent, so it is still there for getNextStartedActivity to
        // take.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("送你话费", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // 没有 url 时只分享文字
        assertEquals("30元话费兑换码\n", share.getStringExtra(Intent.EXTRA_TEXT));
        // Success is reported with the same id "81".
        assertEquals("81", waitRequest("/PhoneRecharge/shareSuccess").params.get("id"));
    }

    @Test
    public void tabsAskByStatus() {
        ChangeListActivity activity = openFromMyTab();
        waitRequest("/PhoneRecharge/getList");
        activity.findViewById(R.id.tvTab2).performClick();
        // Each tab click triggers a new getList request; waiting on the status value shows which
        // tab sent the latest one.
        waitFor(() -> "3".equals(sServer.last("/PhoneRecharge/getList").params.get("status")));
        activity.findViewById(R.id.tvTab3).performClick();
        waitFor(() -> "4".equals(sServer.last("/PhoneRecharge/getList").params.get("status")));
        // The page size stays at 20 across the tab switches.
        assertEquals("20", sServer.last("/PhoneRecharge/getList").params.get("pageSize"));
    }
}
