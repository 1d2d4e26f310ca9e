/*
 * Starts a logged-in user who has not joined an island, using `HomeTokenTest.launch` with
 * islands_id "0". Started activities are cleared afterwards, since that launch does not clear
 * them. The island tab must open the join list and leave the pager on `TAB_1`. With no bubbles
 * today, the home page must then show a production countdown.
 */
package com.evnetro.view.business.main.fragment.home;

import android.view.View;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.view.business.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 已登录未进花谷：花谷标签转到加入列表；今日无气泡时显示生产倒计时 */
public class NoIslandTest extends AppTestCase {

    @Test
    public void islandTabLeadsToJoinListAndCountdownShows() {
        MainActivity activity = HomeTokenTest.launch("0");
        shadowOf(app()).clearNextStartedActivities();
        activity.findViewById(R.id.llTab4).performClick();
        next(SocialGroupJoinListActivity.class);
        assertEquals(MainActivity.TAB_1, activity.noScrollViewPager.getCurrentItem());

        waitRequest("/Island/cronTime");
        TextView count = activity.findViewById(R.id.tvTokenCount);
        waitFor(() -> count.getText().toString().startsWith("生产倒计时 "));
        assertEquals(View.VISIBLE, count.getVisibility());
        // Each field must be exactly two digits, as in "生产倒计时 05:03:09".
        assertTrue(count.getText().toString().matches("生产倒计时 \\d\\d:\\d\\d:\\d\\d"));
    }
}
