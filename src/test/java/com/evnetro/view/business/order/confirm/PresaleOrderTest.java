/*
 * One test places a presale deposit order. It checks the deposit, offset and final prices, shows
 * that paying without ticking the agreement only pops a tip, then ticks it, pays and ends on the
 * order list.
 */
package com.evnetro.view.business.order.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.list.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** D3 预售商品付定金：须勾选预售协议 */
public class PresaleOrderTest extends AppTestCase {

    @Test
    public void depositNeedsAgreementThenPays() {
        login();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.startThisActivity(detail, "6", "1", "1");
        ConfirmOrderActivity activity = next(ConfirmOrderActivity.class);
        // Waits for the deposit label and the pay type list, so the presale block is filled before
        // the checks.
        waitFor(() -> "支付定金".equals(text(activity, R.id.tvPay)));
        waitRequest("/Pay/getPayTypeList");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPreSaleLayout).getVisibility());
        assertEquals("￥20.00", text(activity, R.id.tvDepositPrice));
        assertEquals("￥50.00", text(activity, R.id.tvOffsetPrice));
        assertEquals("￥180.00", text(activity, R.id.tvLastPrice));

        // 未勾选预售协议
        activity.findViewById(R.id.tvPay).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请阅读并勾选预售协议，才能进行后续操作", ((TextView) tip.findViewById(R.id.tvDialogMessage)).getText().toString());
        tip.findViewById(R.id.tvDialogPositive).performClick();
        frame();
        // Closing the tip places no order.
        assertNull(sServer.last("/Order/makeOrder"));

        // Toggling the switch ticks the presale agreement.
        activity.findViewById(R.id.switchButton).performClick();
        activity.findViewById(R.id.tvPay).performClick();
        // A deposit order sends an empty password token, then pay params are fetched for O3.
        assertEquals("", waitRequest("/Order/makeOrder").params.get("businessPwdToken"));
        assertEquals("O3", waitRequest("/Pay/getPayParams").params.get("orderPayNo"));
        waitFor(activity::isFinishing);
        // After payment the page finishes and the order list is started.
        assertEquals(OrderListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
