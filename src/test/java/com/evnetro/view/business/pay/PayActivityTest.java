/*
 * Drives the pay screen for pending sub-order S1 through the stub server and the PayTask stub.
 * open() logs in, starts PayActivity from a bare host activity and waits for two pay-type rows,
 * checking the detail request and the ￥99.00元 price. Pressing pay then follows one of three paths:
 * the unpaid path keeps the screen open with a retry toast, the paid path posts
 * PayGroupSuccessEvent and opens PaySuccessActivity, and a scenario with no pay types sends no
 * pay-params request at all.
 */
package com.evnetro.view.business.pay;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;
import com.evnetro.event.PayGroupSuccessEvent;
import com.evnetro.view.business.pay.success.PaySuccessActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** D5 支付待付款订单（订单列表“付款”） */
public class PayActivityTest extends AppTestCase {

    /**
     * Filled only by onEvent, so it stays null unless a PayGroupSuccessEvent arrives while this
     * test object is registered on the bus.
     */
    private String paidOrderNo;

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        paidOrderNo = event.orderNo;
    }

    private PayActivity open() {
        login();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PayActivity.startThisActivity("S1", list);
        PayActivity activity = next(PayActivity.class);
        ViewGroup payTypes = activity.findViewById(R.id.llPayLayout);
        waitFor(() -> payTypes.getChildCount() == 2);
        assertEquals("S1", sServer.last("/Order/detail").params.get("orderSubNo"));
        assertEquals("￥99.00元", ((TextView) activity.findViewById(R.id.tvPayPrice)).getText().toString());
        return activity;
    }

    @Test
    public void unpaidAsksToRetry() {
        PayActivity activity = open();
        activity.findViewById(R.id.btnPay).performClick();
        // The pay request carries P1, not the sub-order number S1 that the screen was opened with.
        assertEquals("P1", waitRequest("/Pay/getPayParams").params.get("orderPayNo"));
        assertEquals("6", sServer.last("/Pay/getPayParams").params.get("type"));
        waitFor(() -> "未完成支付，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid answer leaves the screen open so the user can press pay again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidPostsEventAndShowsSuccess() {
        // Registered before open() and removed in finally, so a failed assert does not leave this
        // test object on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            PayActivity activity = open();
            // Arms the PayTask stub with status 9000 for this pay. unpaidAsksToRetry never arms it
            // and gets the unpaid path.
            PayTask.setNextResultStatus("9000");
            activity.findViewById(R.id.btnPay).performClick();
            waitFor(activity::isFinishing);
            assertEquals("S1", paidOrderNo);
            next(PaySuccessActivity.class);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void noPayTypeStartsNoPayment() throws IOException {
        serve("noPayType");
        login();
        PayActivity.startThisActivity("S1", Robolectric.buildActivity(Activity.class).setup().get());
        PayActivity activity = next(PayActivity.class);
        waitRequest("/Pay/getPayTypeList");
        activity.findViewById(R.id.btnPay).performClick();
        settle();
        // Null means no /Pay/getPayParams request was recorded, so pressing pay without a pay type
        // sent nothing.
        assertNull(sServer.last("/Pay/getPayParams"));
        assertFalse(activity.isFinishing());
    }
}
