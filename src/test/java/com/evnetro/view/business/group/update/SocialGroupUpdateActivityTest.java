/*
 * Tests upgrading an owned island from the island tab. The fragment's upgrade button opens the
 * upgrade page, which asks for the level 3 config and shows its fee, then creates an upgrade order
 * and opens the pay page with isUpdate set. A successful payment closes both pages and makes the
 * island detail load again. A level 5 island hides the button, and a failing config request shows
 * the server's message.
 */
package com.evnetro.view.business.group.update;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.evnetro.R;
import com.evnetro.view.business.group.IslandTestCase;
import com.evnetro.view.business.group.SocialGroupFragment;
import com.evnetro.view.business.pay.island.PayIslandActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SocialGroupUpdateActivityTest extends IslandTestCase {

    @Test
    public void ownerUpgradesAndPays() {
        loginAs(7, "5");
        SocialGroupFragment fragment = openIslandTab();
        fragment.getView().findViewById(R.id.btUpdate).performClick();
        SocialGroupUpdateActivity update = next(SocialGroupUpdateActivity.class);
        assertEquals("3", sent("/Island/getUpgradeConfigByLevel").params.get("level"));
        assertEquals("升级费用：￥500.00元", text(update.getWindow().getDecorView(), R.id.tvPrice));
        update.findViewById(R.id.btUpdate).performClick();
        var params = sent("/IslandOrder/upgradeIsland").params;
        assertEquals("5", params.get("islandId"));
        assertEquals("3", params.get("level"));
        PayIslandActivity pay = next(PayIslandActivity.class);
        assertTrue(pay.getIntent().getBooleanExtra("isUpdate", false));
        sent("/Pay/getPayTypeList");
        // Counts detail requests so the reload after paying shows up as a rise.
        int before = count("/Island/getDetail");
        // Status 9000 is the one under which both pages finish below.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.btnPay).performClick();
        // The upgrade page closes along with the pay page.
        waitFor(update::isFinishing);
        assertTrue(pay.isFinishing());
        waitFor(() -> count("/Island/getDetail") > before);
    }

    @Test
    public void topLevelHidesUpgrade() {
        // With level 5 served, the fragment hides the upgrade button.
        serve("/Island/getDetail", "{\"code\":200,\"data\":{\"id\":\"5\",\"level\":5,\"type\":2,\"master_member_id\":7,\"transfer_switch\":1}}");
        loginAs(7, "5");
        assertEquals(View.GONE, openIslandTab().getView().findViewById(R.id.btUpdate).getVisibility());
    }

    @Test
    public void configErrorShown() {
        // A code 500 answer puts its message into the page's error text.
        serve("/Island/getUpgradeConfigByLevel", "{\"code\":500,\"message\":\"暂无升级配置\"}");
        loginAs(7, "5");
        openIslandTab().getView().findViewById(R.id.btUpdate).performClick();
        SocialGroupUpdateActivity update = next(SocialGroupUpdateActivity.class);
        waitFor(() -> "暂无升级配置".equals(text(update.getWindow().getDecorView(), R.id.errorTextView)));
    }
}
