/*
 * Drives buying a platform item: the confirm page is started as the goods detail page would, an
 * address is chosen, the order is placed and Alipay payment follows. An unpaid result leads to the
 * order list, a paid result to order detail and the success page. open() waits for the pay types
 * to render before tests act, and chooseAddress waits until the order is confirmed again with
 * address 3. serve is called before the action whose reply should change.
 */
package com.evnetro.view.business.order.confirm;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.address.ChoseAddressActivity;
import com.evnetro.view.business.order.list.OrderListActivity;
import com.evnetro.view.business.pay.success.PaySuccessActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 立即购买平台商品：确认订单、选地址、下单、支付宝支付 */
public class ConfirmOrderActivityTest extends AppTestCase {

    /** 商品详情页“立即购买”选好规格后的调用 */
    private ConfirmOrderActivity open() {
        login();
        // A blank Activity acts as the caller, starting with goods 5, SKU 9 and quantity 1, as the
        // later requests confirm.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.startThisActivity(detail, "5", "9", "1");
        ConfirmOrderActivity activity = next(ConfirmOrderActivity.class);
        ViewGroup payTypes = activity.findViewById(R.id.llInnerPayLayout);
        // Two pay type views mean the pay type list has loaded and been drawn.
        waitFor(() -> payTypes.getChildCount() == 2);
        return activity;
    }

    /** 点地址栏，在地址列表点第一条 */
    private void chooseAddress(ConfirmOrderActivity activity) {
        activity.findViewById(R.id.llAddress).performClick();
        ChoseAddressActivity chose = next(ChoseAddressActivity.class);
        ViewGroup list = ((PullToRefreshRecyclerView) chose.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        // The address list holds one entry; tapping it must finish the chooser.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(chose.isFinishing());
        // 选中地址后按地址重新确认订单
        waitFor(() -> sServer.last("/Order/confirmOrder") != null && "3".equals(sServer.last("/Order/confirmOrder").params.get("addressId")));
    }

    @Test
    public void unpaidOrderGoesToWaitPayList() {
        ConfirmOrderActivity activity = open();
        assertEquals("9", sServer.last("/Order/confirmOrder").params.get("skuId"));
        // 总价减去默认选中的优惠券
        assertEquals("￥90.00", ((TextView) activity.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("支付", ((TextView) activity.findViewById(R.id.tvPay)).getText().toString());

        // 未选地址
        activity.findViewById(R.id.tvPay).performClick();
        assertEquals("请选择收货信息", ShadowToast.getTextOfLatestToast());
        // Without an address no order is placed.
        assertEquals(null, sServer.last("/Order/makeOrder"));

        chooseAddress(activity);
        ((EditText) activity.findViewById(R.id.etMark)).setText("周末送");
        activity.findViewById(R.id.tvPay).performClick();
        ApiServer.Request make = waitRequest("/Order/makeOrder");
        assertEquals("3", make.params.get("addressId"));
        assertEquals("5", make.params.get("goodsId"));
        assertEquals("1", make.params.get("number"));
        assertEquals("c1", make.params.get("couponId"));
        // Remarks go out as a JSON array with one entry per provider, pairing the typed remark
        // with provider p1.
        assertEquals("[{\"remark\":\"周末送\",\"provider_id\":\"p1\"}]", make.params.get("remarks"));

        // Pay params are fetched for the order pay number O1 returned by makeOrder.
        ApiServer.Request pay = waitRequest("/Pay/getPayParams");
        assertEquals("O1", pay.params.get("orderPayNo"));
        assertEquals("6", pay.params.get("type"));
        // 支付宝未支付：去待付款订单
        waitFor(activity::isFinishing);
        Intent list = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        // The order list opens on page 1.
        assertEquals(1, list.getIntExtra("page", 0));
    }

    @Test
    public void paidOrderIsConfirmedThenShowsSuccess() {
        ConfirmOrderActivity activity = open();
        chooseAddress(activity);
        // Sets the result the next PayTask returns; with it the page loads order detail for O1 and
        // opens the success page instead of the order list.
        PayTask.setNextResultStatus("9000");
        activity.findViewById(R.id.tvPay).performClick();
        assertEquals("O1", waitRequest("/Order/detail").params.get("orderSubNo"));
        waitFor(activity::isFinishing);
        next(PaySuccessActivity.class);
    }

    @Test
    public void noPayTypePlacesNoOrder() throws IOException {
        // Data set where no pay type is offered.
        serve("noPayType");
        login();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.startThisActivity(detail, "5", "9", "1");
        ConfirmOrderActivity activity = next(ConfirmOrderActivity.class);
        waitRequest("/Pay/getPayTypeList");
        activity.findViewById(R.id.tvPay).performClick();
        settle();
        // The click only warns that no pay method was picked, and no order is placed.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(null, sServer.last("/Order/makeOrder"));
    }

    @Test
    public void reloadWithoutCouponsDropsTheOldCoupon() throws IOException {
        ConfirmOrderActivity activity = open();
        // 换地址后重新确认的订单里店铺没有优惠券了
        serve("noCoupon");
        chooseAddress(activity);
        // The total rises to ￥100.00 from ￥90.00 in open(), so the dropped coupon was worth
        // ￥10.00.
        waitFor(() -> "￥100.00".equals(((TextView) activity.findViewById(R.id.tvTotalPrice)).getText().toString()));
        activity.findViewById(R.id.tvPay).performClick();
        // The old coupon c1 is not reused: couponId goes out empty.
        assertEquals("", waitRequest("/Order/makeOrder").params.get("couponId"));
    }
}
