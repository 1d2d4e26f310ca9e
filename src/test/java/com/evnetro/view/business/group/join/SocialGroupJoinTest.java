/*
 * Tests joining an island as a user with no island: the fourth main tab opens the join list, the
 * first row opens the island detail, and confirming the dialog sends the join, finishes the list
 * and opens the success page. openJoinList and firstRow carry the shared start of these tests.
 * Other tests cover the search keyword, leaving EventBus when the list is destroyed, and the
 * Alipay binding page opened when is_auth2 is 0.
 */
package com.evnetro.view.business.group.join;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.group.IslandTestCase;
import com.evnetro.view.business.group.join.info.SocialGroupJoinInfoActivity;
import com.evnetro.view.business.group.join.success.SocialGroupJoinSuccessActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialGroupJoinTest extends IslandTestCase {

    /** 无岛用户点花谷页签，打开选择花谷 */
    private SocialGroupJoinListActivity openJoinList() {
        MainActivity main = launch();
        // Drops activities queued while the main page launched, so next returns the one the tab
        // click starts.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.llTab4).performClick();
        return next(SocialGroupJoinListActivity.class);
    }

    /** 列表第一行 */
    private View firstRow(SocialGroupJoinListActivity list) {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mOrderPullToListView)).getRefreshableView();
        // Rows appear only after the list answer arrives, so wait before building row 0.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        ListAdapter adapter = lv.getAdapter();
        return adapter.getView(0, null, lv);
    }

    @Test
    public void joinIslandFromIslandTab() throws Exception {
        loginAs(8, "0");
        SocialGroupJoinListActivity list = openJoinList();
        View row = firstRow(list);
        assertEquals("桃花谷", text(row, R.id.tvName));
        row.findViewById(R.id.btInfo).performClick();
        SocialGroupJoinInfoActivity info = next(SocialGroupJoinInfoActivity.class);
        // The detail fills after getDetail is answered, so wait for the name before reading the
        // other fields.
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.tvName).equals("桃花谷"));
        View root = info.getWindow().getDecorView();
        assertEquals("5", lastSent("/Island/getDetail").params.get("islandId"));
        assertEquals("Lv2", text(root, R.id.tvGroupLevel));
        assertEquals("5%", text(root, R.id.tvGroupRate));
        assertEquals("100", text(root, R.id.tvGroupIntoElement));

        // Served before confirming so any user info request made while joining is answered with
        // islands_id 5.
        serve("/Member/userInfo", "{\"code\":200,\"data\":{\"id\":8,\"islands_id\":\"5\",\"is_auth2\":\"1\"}}");
        info.findViewById(R.id.tvConfirm).performClick();
        assertEquals("是否确定加入该花谷？", dialogMessage());
        confirmDialog();
        assertEquals("5", sent("/Island/join").params.get("islandId"));
        assertTrue(list.isFinishing());
        // After joining, the island's tag island_5 must be in the tags set kept in that
        // preferences file.
        assertTrue(app().getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", null).contains("island_5"));
        SocialGroupJoinSuccessActivity success = next(SocialGroupJoinSuccessActivity.class);
        success.findViewById(R.id.tvConfirm).performClick();
        // The success page asks for the main page with a page extra of 3; -1 as default makes a
        // missing extra fail.
        assertEquals(3, shadowOf(app()).getNextStartedActivity().getIntExtra("page", -1));
        // 首页是 singleTask：回到已有首页，onNewIntent 按 page 选页签
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager()
                .getActivityInfo(new ComponentName(app(), MainActivity.class), 0).launchMode);
    }

    @Test
    public void searchSendsKeywordForCurrentTab() {
        loginAs(8, "0");
        SocialGroupJoinListActivity list = openJoinList();
        // Waits for the first load so the search request can be told apart from it.
        firstRow(list);
        ((EditText) list.findViewById(R.id.etSearch)).setText(" 桃 ");
        list.findViewById(R.id.ivSearch).performClick();
        // The keyword is sent trimmed: " 桃 " goes out as 桃.
        waitFor(() -> "桃".equals(lastSent("/Island/getList").params.get("keyword")));
        // The search keeps the current tab's withMaster 1 alongside the keyword.
        assertEquals("1", lastSent("/Island/getList").params.get("withMaster"));
    }

    @Test
    public void closedJoinListLeavesEventBus() {
        loginAs(8, "0");
        // setup brings the page to resumed; the controller then walks it to destroy, after which
        // it must no longer be registered.
        ActivityController<SocialGroupJoinListActivity> controller = Robolectric.buildActivity(SocialGroupJoinListActivity.class).setup();
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void unboundAlipayOpensBinding() {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":8,\"islands_id\":\"0\",\"is_auth2\":\"0\"}}", UserEntity.class));
        // The saved user has is_auth2 0, so confirming opens the Alipay binding page and no join
        // request is sent.
        firstRow(openJoinList()).findViewById(R.id.btInfo).performClick();
        SocialGroupJoinInfoActivity info = next(SocialGroupJoinInfoActivity.class);
        info.findViewById(R.id.tvConfirm).performClick();
        assertEquals(AddWithdrawAliPayActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(lastSent("/Island/join"));
    }
}
