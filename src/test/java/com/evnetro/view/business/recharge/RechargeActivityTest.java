/*
 * Walks the wallet top-up flow that starts on an H5 page. A jsBridge prompt calling
 * NativeModule.recharge opens RechargeActivity when the saved user's is_auth2 is "1", or the
 * Alipay binding page when it is "0". Once the amount list has loaded, the tests pick the 100元
 * cell, place the order and pay on PayRechargeActivity. They cover the unpaid retry, the paid
 * success page that shows only the wallet button, and an empty amount that sends no order.
 */
package com.evnetro.view.business.recharge;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.NetApi;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.pay.recharge.PayRechargeActivity;
import com.evnetro.view.business.pay.success.PaySuccessActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * 钱包充值：H5 页经 jsBridge 调 recharge() 打开充值页 → 选金额 → 下单 → 支付
 */
public class RechargeActivityTest extends AppTestCase {

    /** 登录后 H5 页面调用 jsBridge.recharge()，isAuth2 为是否已绑定支付宝 */
    private void pageCallsRecharge(String isAuth2) {
        // Saves a logged-in user directly. Only is_auth2 varies between tests, and it decides
        // which page the recharge call opens.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"is_auth2\":\""
                + isAuth2 + "\"}}", UserEntity.class));
        WebViewActivity.startThisActivity(app(), "", NetApi.H5.ORDER_LIST);
        WebViewActivity page = next(WebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.mWebView);
        // Reports the page as loaded before the bridge call, as a real page would be by the time
        // its script runs.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, NetApi.H5.ORDER_LIST);
        // The prompt text is the H5 page's call of recharge with an empty argument list. The
        // JsPromptResult callback ignores the answer.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, NetApi.H5.ORDER_LIST,
                "jsBridge://NativeModule.recharge?[]", "", new JsPromptResult(r -> { }));
    }

    private RechargeActivity openRecharge() {
        pageCallsRecharge("1");
        RechargeActivity activity = next(RechargeActivity.class);
        waitRequest("/OrderRecharge/rechargeAmountList");
        return activity;
    }

    @Test
    public void pickAmountOrderAndPay() {
        RechargeActivity activity = openRecharge();
        GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        waitFor(() -> grid.getAdapter() != null);
        // Builds the second cell straight from the adapter because the grid is not laid out in the
        // test. Position 1 holds the 100元 amount in the stub list.
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("100元", ((TextView) item.findViewById(R.id.mTextView)).getText().toString());
        // Clicking the cell copies its amount into etMoney as the bare number, with no 元.
        grid.performItemClick(item, 1, 1);
        assertEquals("100", ((EditText) activity.findViewById(R.id.etMoney)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.ivAd).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.btRecharge).performClick();
        // The order price is the etMoney text 100, not the cell label.
        assertEquals("100", waitRequest("/OrderRecharge/makeOrder").params.get("price"));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PayRechargeActivity pay = next(PayRechargeActivity.class);
        LinearLayout payTypes = (LinearLayout) pay.findViewById(R.id.llPayLayout);
        // Top-ups list a single pay type, where the order pay screen lists two.
        waitFor(() -> payTypes.getChildCount() == 1);
        assertEquals("￥100.00元", ((TextView) pay.findViewById(R.id.tvPayPrice)).getText().toString());

        // 支付桩答未支付：提示取消，留在支付页
        pay.findViewById(R.id.btnPay).performClick();
        // The pay-params request carries the recharge order number R200, not the amount.
        assertEquals("R200", waitRequest("/Pay/getRechargePayParams").params.get("orderNo"));
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // 已支付：订单状态 2，打开只带“钱包”按钮的成功页
        PayTask.setNextResultStatus("9000");
        // The stub was armed after the first click, so that click got the default unpaid answer
        // and this one gets the paid result.
        pay.findViewById(R.id.btnPay).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertEquals(View.GONE, success.findViewById(R.id.btOrder).getVisibility());
        assertEquals(View.VISIBLE, success.findViewById(R.id.btWallet).getVisibility());
    }

    @Test
    public void emptyAmountIsRefused() {
        RechargeActivity activity = openRecharge();
        // Holds whatever makeOrder request was recorded before the click. assertSame then proves
        // the empty-amount click added none, and it still works when before is null.
        ApiServer.Request before = sServer.last("/OrderRecharge/makeOrder");
        activity.findViewById(R.id.btRecharge).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Lets any posted work run before checking that no order request went out.
        frame();
        assertSame(before, sServer.last("/OrderRecharge/makeOrder"));
    }

    @Test
    public void withoutAlipayAccountGoesToBindFirst() {
        pageCallsRecharge("0");
        next(AddWithdrawAliPayActivity.class);
    }
}
