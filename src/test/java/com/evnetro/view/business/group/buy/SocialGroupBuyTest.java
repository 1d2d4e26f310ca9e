/*
 * Robolectric tests of buying an island: a logged-in member opens the buy list from the island tab
 * grid, opens the first island's detail and confirms the purchase, which lands on the payment
 * page. buyFirstIsland carries that shared path and checks row text and sent requests along the
 * way. Each test then presses pay under a different PayTask result or served order status. Only
 * the successful path reaches the rename page, after the pay and list pages have both finished.
 */
package com.evnetro.view.business.group.buy;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.R;
import com.evnetro.view.business.group.IslandTestCase;
import com.evnetro.view.business.group.buy.info.SocialGroupBuyInfoActivity;
import com.evnetro.view.business.group.buy.list.SocialGroupBuyListActivity;
import com.evnetro.view.business.group.buy.rename.SocialGroupRenameActivity;
import com.evnetro.view.business.pay.island.PayIslandActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialGroupBuyTest extends IslandTestCase {

    /** 花谷成员从功能格进入购买花谷，打开第一个岛的详情，确认购买，进入支付页 */
    private PayIslandActivity buyFirstIsland(SocialGroupBuyListActivity list) {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mOrderPullToListView)).getRefreshableView();
        // The rows appear only after the list request is answered, so reading row 0 before this
        // wait would find an empty adapter.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("LV2", text(row, R.id.tvLevel));
        assertEquals("30", text(row, R.id.tvCount));
        assertEquals("￥88.00", text(row, R.id.tvValue));
        row.findViewById(R.id.btInfo).performClick();
        SocialGroupBuyInfoActivity info = next(SocialGroupBuyInfoActivity.class);
        View tvBuy = info.findViewById(R.id.tvBuy);
        waitFor(() -> tvBuy.getVisibility() == View.VISIBLE);
        tvBuy.performClick();
        assertEquals("确定购买花谷吗？", dialogMessage());
        confirmDialog();
        // The transfer order carries the id of the island whose detail was opened from row 0.
        assertEquals("5", sent("/IslandOrder/transferIsland").params.get("islandId"));
        PayIslandActivity pay = next(PayIslandActivity.class);
        sent("/Pay/getPayTypeList");
        // The pay page shows 12.00, not the row's 88.00, so its price is not copied from the list
        // row.
        assertEquals("￥12.00元", text(pay.getWindow().getDecorView(), R.id.tvPayPrice));
        return pay;
    }

    private SocialGroupBuyListActivity openBuyList() {
        loginAs(8, "5");
        clickGrid(openIslandTab(), "购买花谷");
        // Returns the list page so callers can later check that it finished after payment.
        return next(SocialGroupBuyListActivity.class);
    }

    @Test
    public void buyPayAndNameIsland() {
        SocialGroupBuyListActivity list = openBuyList();
        // Any recorded request is searched, not only the last, so other requests sent in between
        // do not hide the withMaster 1 and transferSwitch 2 query.
        waitFor(() -> sServer.requests().stream().anyMatch(r -> "1".equals(r.params.get("withMaster"))
                && "2".equals(r.params.get("transferSwitch"))));
        PayIslandActivity pay = buyFirstIsland(list);
        // Sets the status the next PayTask call returns; with 9000 the pay page and the list both
        // finish, while unpaidStaysOnPayPage sets nothing and gets a cancel toast.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.btnPay).performClick();
        assertEquals("6", sent("/Pay/getIslandPayParams").params.get("type"));
        waitFor(pay::isFinishing);
        assertTrue(list.isFinishing());

        // The rename page is started only after the pay page closes, so wait for that start before
        // taking it.
        waitStarted();
        SocialGroupRenameActivity rename = next(SocialGroupRenameActivity.class);
        rename.findViewById(R.id.tvConfirm).performClick();
        // Confirming with an empty name is refused by toast; the name is typed only after this
        // check.
        assertEquals("请输入花谷名称", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.etName)).setText("梨花谷");
        rename.findViewById(R.id.tvConfirm).performClick();
        assertEquals("梨花谷", sent("/Island/rename").params.get("name"));
        // The rename targets island 5, the same id sent with the transfer order.
        assertEquals("5", lastSent("/Island/rename").params.get("islandId"));
        assertTrue(rename.isFinishing());
    }

    @Test
    public void unpaidStaysOnPayPage() {
        PayIslandActivity pay = buyFirstIsland(openBuyList());
        pay.findViewById(R.id.btnPay).performClick();
        // No result status is set here, so the payment comes back cancelled, the page stays open
        // and nothing is started.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void failedOrderShowsBuyFailed() {
        // Served before the flow, so the order detail read after payment has status 3; the pay
        // page still closes but the toast reports failure.
        serve("/Island/orderDetail", "{\"code\":200,\"data\":{\"pay_price\":\"1200\",\"status\":3}}");
        PayIslandActivity pay = buyFirstIsland(openBuyList());
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.btnPay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
    }
}
