/*
 * Tests the home screen's island tab against IslandTestCase's file stubs. The users are an owner
 * (user 7) and a member (user 8) of island 5, plus a user with no island. The tests check the
 * dashboard texts, which grid cells each role gets, the rank page URL and the error text for a
 * failed detail response. For transfer and quit, each refused case shows its message and sends no
 * request. An allowed action sends islandId 5 and then reloads or leaves.
 */
package com.evnetro.view.business.group;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.evnetro.R;
import com.evnetro.view.business.group.join.SocialGroupJoinListActivity;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialGroupFragmentTest extends IslandTestCase {

    /** 岛详情改几个字段后再应答 */
    private void serveDetail(String fields) throws IOException {
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/test/resources/api/Island/Island/getDetail.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = json.getAsJsonObject("data");
        // data.add replaces a field of the same name. Each call starts from the original file, so
        // overrides from earlier calls are not kept.
        JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        serve("/Island/getDetail", json.toString());
    }

    /**
     * Collects every cell's tvName in adapter order, so the lists asserted below check the order
     * as well.
     */
    private static List<String> gridNames(SocialGroupFragment fragment) {
        GridView grid = fragment.getView().findViewById(R.id.mGridView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.tvName));
        }
        return names;
    }

    @Test
    public void ownerSeesDashboardAndOwnerGrid() {
        loginAs(7, "5");
        SocialGroupFragment fragment = openIslandTab();
        View root = fragment.getView();
        // The detail request carries the island id taken from the saved user's islands_id.
        assertEquals("5", lastSent("/Island/getDetail").params.get("islandId"));
        assertEquals("桃花谷", text(root, R.id.tvGroupName));
        assertEquals("谷价值：￥88.00", text(root, R.id.tvGroupValue));
        assertEquals("LV2(花粉加成10%)", text(root, R.id.tvGroupLevel));
        assertEquals("30(+3)", text(root, R.id.tvGroupPeopleCount));
        assertEquals("5%", text(root, R.id.tvGroupTokenRate));
        assertEquals("花谷转让", text(root, R.id.btTransfer));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btUpdate).getVisibility());
        // The owner grid has these ten cells in this order; the member grid below has eight,
        // ending with the quit cell.
        assertEquals(List.of("特色产品", "贡献设定", "准入条件", "添加产品", "添加支付宝", "分配精华", "贡献排名",
                "新手攻略", "分享花谷", "增加花粉"), gridNames(fragment));
    }

    @Test
    public void memberGridOpensRankPage() {
        loginAs(8, "5");
        SocialGroupFragment fragment = openIslandTab();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.btTransfer).getVisibility());
        assertEquals(List.of("特色产品", "贡献排名", "购买花谷", "添加支付宝", "新手攻略", "分享花谷", "增加花粉",
                "退出花谷"), gridNames(fragment));
        clickGrid(fragment, "贡献排名");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL carries islandId 5 and master id 7; the other two ids appear as the text null.
        assertTrue(intent.getStringExtra("url").endsWith("/web/ranking.html?islandId=5&masterMemberId=7&adjutantMemberId=null&memberId=null"));
    }

    @Test
    public void withoutIslandShowsHintAndOpensJoinList() {
        // With islands_id "0" the tab shows the no-island hint and the join list screen is
        // started.
        loginAs(7, "0");
        MainActivity main = launch();
        SocialGroupFragment fragment = (SocialGroupFragment) main.getSupportFragmentManager().findFragmentByTag("socialGroupFragment");
        assertEquals("暂无进入花谷", text(fragment.getView(), R.id.errorTextView));
        next(SocialGroupJoinListActivity.class);
    }

    @Test
    public void detailErrorShowsCode() {
        // Served before loginAs, which writes only the user-info path, so the error response for
        // the detail survives.
        serve("/Island/getDetail", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        loginAs(7, "5");
        SocialGroupFragment fragment = (SocialGroupFragment) launch().getSupportFragmentManager().findFragmentByTag("socialGroupFragment");
        waitFor(() -> fragment.getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        // The code 500 is appended in brackets to the generic network error text.
        assertEquals("网络出现错误，请重试[500]", text(fragment.getView(), R.id.errorTextView));
    }

    @Test
    public void ownerOpensTransferAndReloads() {
        loginAs(7, "5");
        SocialGroupFragment fragment = openIslandTab();
        // Counted before the tap, so the reload after opening the transfer is seen as a newer
        // detail request.
        int before = count("/Island/getDetail");
        fragment.getView().findViewById(R.id.btTransfer).performClick();
        assertTrue(dialogMessage().startsWith("开启花谷转让"));
        confirmDialog();
        assertEquals("5", sent("/Island/openTransfer").params.get("islandId"));
        waitFor(() -> count("/Island/getDetail") > before);
    }

    @Test
    public void ownerCancelsTransfer() throws IOException {
        // With transfer_switch 2 the button reads as cancel transfer, and confirming sends the
        // cancel request instead of opening one.
        serveDetail("{\"transfer_switch\":2}");
        loginAs(7, "5");
        SocialGroupFragment fragment = openIslandTab();
        assertEquals("取消转让", text(fragment.getView(), R.id.btTransfer));
        fragment.getView().findViewById(R.id.btTransfer).performClick();
        confirmDialog();
        assertEquals("5", sent("/Island/cancelTransfer").params.get("islandId"));
    }

    @Test
    public void transferRefusedByRules() throws IOException {
        loginAs(7, "5");
        SocialGroupFragment fragment = openIslandTab();
        sent("/Island/getDetail"); // 先等第一次详情应答完，下面的计数只算刷新
        // Each case pairs one detail field with the refusal it must produce. For example,
        // transfer_limit_day 3 gives the three-day rule, while 0 gives the gifted-island message.
        String[][] cases = {
                {"{\"transfer_limit_day\":3}", "新购花谷3天内不允许转让"},
                {"{\"transfer_limit_day\":0}", "赠送花谷暂不支持花谷转让服务"},
                {"{\"is_transfer\":0}", "平台升级，暂不支持花谷转让服务。"}};
        for (String[] c : cases) {
            serveDetail(c[0]);
            int before = count("/Island/getDetail");
            // Pull-to-refresh reloads the detail, so the new stub takes effect without reopening
            // the tab; settle() runs before the button is tapped.
            fragment.onPullDownToRefresh(null);
            waitFor(() -> count("/Island/getDetail") > before);
            settle();
            fragment.getView().findViewById(R.id.btTransfer).performClick();
            assertEquals(c[1], dialogMessage());
            // Confirming a refusal only closes it; the assertNull below shows no transfer was
            // opened in any of the three cases.
            confirmDialog();
        }
        assertNull(lastSent("/Island/openTransfer"));
    }

    @Test
    public void memberQuitsWithPenalty() {
        // Sets island_5 as a push tag first, so the quit can be seen removing it.
        JPushInterface.setTags(app(), 0, Collections.singleton("island_5"));
        loginAs(8, "5");
        SocialGroupFragment fragment = openIslandTab();
        clickGrid(fragment, "退出花谷");
        assertEquals("退出该岛将不再享受花谷的花粉加成，并扣除50花粉", dialogMessage());
        confirmDialog();
        assertEquals("5", sent("/Island/quit").params.get("islandId"));
        waitStarted();
        // After the quit request the app is expected to start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The stored tags set must no longer contain island_5 after quitting.
        assertFalse(app().getSharedPreferences("jpush_stand_in", 0).getStringSet("tags", null).contains("island_5"));
    }

    @Test
    public void quitRefusedWhenPlatformForbids() throws IOException {
        // With is_quit 0 the quit cell must show the platform refusal and send no quit request.
        serveDetail("{\"is_quit\":0}");
        loginAs(8, "5");
        clickGrid(openIslandTab(), "退出花谷");
        assertEquals("平台升级，暂不支持离岛服务。", dialogMessage());
        assertNull(lastSent("/Island/quit"));
    }
}
