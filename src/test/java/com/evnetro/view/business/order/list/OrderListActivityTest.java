/*
 * Tests the order list. The pager pages show referral and platform orders, the pay button and the
 * shop block open their pages, and cancelling needs a confirmed dialog. The list helper polls the
 * pager until some page has a list with the wanted adapter type and rows, so the test does not
 * depend on page order or load timing.
 */
package com.evnetro.view.business.order.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.order.detail.OrderDetailActivity;
import com.evnetro.view.business.pay.PayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** D4 订单列表（导购、平台、换购）与取消订单 */
public class OrderListActivityTest extends AppTestCase {

    /** 某个页面里显示 adapterClass 的列表（有行后） */
    private ListView list(OrderListActivity activity, Class<?> adapterClass) {
        ViewPager pager = activity.findViewById(R.id.orderViewPager);
        // A one-element array lets the polling lambda hand back the list, since a lambda cannot
        // assign a local.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView lv = ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.mOrderPullToListView)).getRefreshableView();
                // Pages are matched by adapter type, not index, and only once rows are laid out.
                if (lv.getAdapter() != null && adapterClass.isInstance(lv.getAdapter()) && lv.getChildCount() > 0) {
                    found[0] = lv;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void listsShowOrdersAndCancelAfterConfirm() {
        login();
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListActivity.startThisActivity(my);
        OrderListActivity activity = next(OrderListActivity.class);

        // The referral row shows shop, price and earning; the summary totals sit outside the list,
        // so they are read from the window's decor view.
        View tkRow = list(activity, TkOrderListAdapter.class).getChildAt(0);
        assertEquals("某天猫店", text(tkRow, R.id.tvInviteOrderShop));
        assertEquals("￥59.00", text(tkRow, R.id.tvInviteOrderPrice));
        assertEquals("1.2元", text(tkRow, R.id.tvZhuan));
        assertEquals("12.5元", text(activity.getWindow().getDecorView(), R.id.tvShoppingPrice));
        assertEquals("8元", text(activity.getWindow().getDecorView(), R.id.tvSales));

        View row = list(activity, OrderListAdapter.class).getChildAt(0);
        assertEquals("待付款", text(row, R.id.tvStatus));
        assertEquals("￥99.00", text(row, R.id.tvShopTotalPrice));
        // Both order pages have loaded: getList went out with two distinct type values.
        assertEquals(2, sServer.requests().stream().filter(r -> r.path.equals("/Order/getList"))
                .map(r -> r.params.get("type")).distinct().count());

        row.findViewById(R.id.btPay).performClick();
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Pay opens PayActivity for S1; tapping the shop block opens its detail.
        assertEquals("S1", pay.getStringExtra("orderNo"));
        ((ViewGroup) row.findViewById(R.id.llShopLayout)).getChildAt(0).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1", detail.getStringExtra("subOrderNo"));

        // 取消订单：先点“取消”不发请求，再点“确定”
        row.findViewById(R.id.btCancelOrder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定取消订单？", text(confirm.getWindow().getDecorView(), R.id.tvDialogMessage));
        confirm.findViewById(R.id.tvDialogNegative).performClick();
        frame();
        // Choosing cancel in the dialog sends no cancel request.
        assertEquals(null, sServer.last("/Order/cancel"));

        // Taken before the confirmed cancel; the refresh must add at least two list requests, one
        // for each rebuilt page.
        int before = count("/Order/getList");
        row.findViewById(R.id.btCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        ApiServer.Request cancel = waitRequest("/Order/cancel");
        assertEquals("S1", cancel.params.get("orderSubNo"));
        // 刷新事件重建页面，重新请求列表
        waitFor(() -> count("/Order/getList") >= before + 2);
    }
}
