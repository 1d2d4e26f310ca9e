/*
 * Collects the daily essence bubbles on the home page. `launch` is static and package-visible so
 * `NoIslandTest` can reuse it: it saves a logged-in user for the given island, grants storage
 * permissions, and builds `MainActivity` from an explicit intent. `shownTokens` returns the
 * visible bubbles among ten slots. The test checks the bubble texts, taps the first bubble, and
 * follows the requests the ad gate makes. It then expects the ad countdown to appear and the
 * bubble to be hidden.
 */
package com.evnetro.view.business.main.fragment.home;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页收取每日精华气泡：广告关卡（广告桩无广告，走应用自己的退路）与广告倒计时 */
public class HomeTokenTest extends AppTestCase {
    /**
     * The ten bubble views, in slot order; `shownTokens` keeps this order, so index 0 is the first
     * visible bubble.
     */
    private static final int[] TOKENS = {R.id.tvToken1, R.id.tvToken2, R.id.tvToken3, R.id.tvToken4, R.id.tvToken5,
            R.id.tvToken6, R.id.tvToken7, R.id.tvToken8, R.id.tvToken9, R.id.tvToken10};

    /** 保存已登录用户（花谷 islandsId），授予存储权限，启动主界面 */
    static MainActivity launch(String islandsId) {
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"islands_id\":\""
                + islandsId + "\",\"is_new_user\":0,\"is_vip\":\"0\"}}", UserEntity.class));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Unlike the other launches, this one does not clear started activities, so callers such
        // as `NoIslandTest` do that themselves.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private List<TextView> shownTokens(MainActivity activity) {
        List<TextView> shown = new ArrayList<>();
        for (int id : TOKENS) {
            TextView view = activity.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                shown.add(view);
            }
        }
        return shown;
    }

    @Test
    public void collectBubbleThroughAdGate() {
        MainActivity activity = launch("3");
        waitRequest("/Island/getDailyTokenList");
        // Exactly three bubbles must be visible.
        waitFor(() -> shownTokens(activity).size() == 3);
        // 按 common_fee/10^6 显示“元”，否则 value+“ML”；value 为空的气泡不显示文字
        List<String> texts = new ArrayList<>();
        for (TextView view : shownTokens(activity)) {
            texts.add(view.getText().toString());
        }
        // `List.toString` joins with ", ", so the third, textless bubble leaves the trailing ",
        // ]". By the stated rule, the second text corresponds to a `common_fee` of 520000, since
        // 520000 / 10^6 printed with six decimals is 0.520000.
        assertEquals("[0.35ML, 0.520000元, ]", texts.toString());

        TextView bubble = shownTokens(activity).get(0);
        bubble.performClick();
        // The tapped bubble's list id, 101, is sent first to the receive-dialog request and then
        // to the claim.
        assertEquals("101", waitRequest("/Member/receiveTokenDialog").params.get("tokenListId"));
        // 广点通激励视频无广告 -> 平台视频广告位（桩无数据）-> 直接领取，type=0
        ApiServer.Request claim = waitRequest("/Island/receiveDailyToken");
        assertEquals("101", claim.params.get("tokenListId"));
        assertEquals("0", claim.params.get("type"));
        // The last third-party ad lookup must use the token-video ad code.
        assertEquals("receive_token_video_ads", sServer.last("/Index/getThirdAdsByCode").params.get("code"));
        TextView adCount = activity.findViewById(R.id.tvAdCount);
        waitFor(() -> adCount.getVisibility() == View.VISIBLE);
        assertTrue(adCount.getText().toString().startsWith("广告倒计时 "));
        // The collected bubble is made invisible, keeping its slot's space.
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }
}
