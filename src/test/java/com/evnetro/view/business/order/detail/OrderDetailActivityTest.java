/*
 * Tests the order detail page for sub order S1 in three data sets: shipped, paid and received.
 * open() waits for the status text, and confirm() taps a button, answers its dialog and returns
 * the message. Each action is checked by its request and by the detail being requested a second
 * time.
 */
package com.evnetro.view.business.order.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** D6 订单详情：确认收货、退款、退货、复制单号 */
public class OrderDetailActivityTest extends AppTestCase {

    /** 订单列表点店铺块的调用 */
    private OrderDetailActivity open() {
        login();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // S1 is the sub order number the order list would pass.
        OrderDetailActivity.startThisActivity(list, "S1");
        OrderDetailActivity activity = next(OrderDetailActivity.class);
        // 按钮栏一开始就显示：等详情的应答显示出来（状态文字）
        waitFor(() -> !text(activity, R.id.tvStatus).isEmpty());
        return activity;
    }

    /** 点按钮，在确认框点 positive 或取消，返回对话框的文字 */
    private String confirm(OrderDetailActivity activity, int button, boolean positive) {
        activity.findViewById(button).performClick();
        // The tap must have shown the dialog already; the newest dialog is taken.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString();
        dialog.findViewById(positive ? R.id.tvDialogPositive : R.id.tvDialogNegative).performClick();
        return message;
    }

    @Test
    public void shippedOrderConfirmReceiptAndCopyNumbers() {
        OrderDetailActivity activity = open();
        assertEquals("已发货", text(activity, R.id.tvStatus));
        assertEquals("广东省深圳市南山区1号", text(activity, R.id.tvAddressInfo));
        assertEquals("免运费", text(activity, R.id.tvPostageFee));
        assertEquals("￥99.00", text(activity, R.id.tvPayPrice));
        // A shipped order offers neither refund nor pay.
        assertEquals(View.GONE, activity.findViewById(R.id.btRefund).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btPay).getVisibility());

        // Each copy button replaces the primary clip: order number S1, tracking number SF100,
        // refund number R9.
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.tvCopyOrderNo).performClick();
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("S1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.tvCopySendOrder).performClick();
        assertEquals("SF100", cm.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.tvCopyRefundNo).performClick();
        assertEquals("复制退款单号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("R9", cm.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals("是否确认收货?", confirm(activity, R.id.btConfirm, true));
        assertEquals("S1", waitRequest("/Order/confirmReceipt").params.get("orderSubNo"));
        // 成功后重新加载详情
        waitFor(() -> count("/Order/detail") == 2);
    }

    @Test
    public void paidOrderRefundAfterConfirm() throws IOException {
        // In the refund data set the order is paid, so confirm receipt is hidden.
        serve("refund");
        OrderDetailActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.btConfirm).getVisibility());
        // 先点“取消”：不退款
        assertEquals("是否确认退款?", confirm(activity, R.id.btRefund, false));
        frame();
        // Choosing cancel sends no refund request.
        assertEquals(null, sServer.last("/Order/refundAmount"));
        confirm(activity, R.id.btRefund, true);
        assertEquals("S1", waitRequest("/Order/refundAmount").params.get("orderSubNo"));
        // As after receipt, success triggers a second detail load.
        waitFor(() -> count("/Order/detail") == 2);
    }

    @Test
    public void receivedOrderReturnGoods() throws IOException {
        // In the returnGoods data set the order is received and offers a return.
        serve("returnGoods");
        OrderDetailActivity activity = open();
        assertEquals("是否确认退货?", confirm(activity, R.id.btRefundGoods, true));
        assertEquals("S1", waitRequest("/Order/applyRefundGoods").params.get("orderSubNo"));
        waitFor(() -> count("/Order/detail") == 2);
    }
}
