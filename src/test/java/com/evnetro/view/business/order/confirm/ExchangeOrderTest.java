/*
 * One test walks an exchange order from the confirm page. It waits for the exchange label, checks
 * that the pay block is hidden and that the address from the confirm reply is shown, then enters
 * the transaction password. The hashed password fetches a token, makeOrder carries that token, and
 * the flow goes straight to the success page without a pay request.
 */
package com.evnetro.view.business.order.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.MD5Utils;
import com.evnetro.view.business.pay.success.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** D2 用精华兑换商品：交易密码令牌随下单提交，无支付步骤 */
public class ExchangeOrderTest extends AppTestCase {

    @Test
    public void exchangeWithTransactionPassword() {
        login();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // Goods 8, SKU 2, quantity 2 is an exchange item in the served data.
        ConfirmOrderActivity.startThisActivity(detail, "8", "2", "2");
        ConfirmOrderActivity activity = next(ConfirmOrderActivity.class);
        TextView tvPay = activity.findViewById(R.id.tvPay);
        waitFor(() -> "兑换商品".contentEquals(tvPay.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.llPayLayout).getVisibility());
        TextView total = activity.findViewById(R.id.tvTotalPrice);
        // The total is a bare number with a left drawable instead of a ￥ prefix.
        assertEquals("30.0", total.getText().toString());
        assertNotNull(total.getCompoundDrawables()[0]);
        assertEquals("王五  13900000000", ((TextView) activity.findViewById(R.id.tvAddressName)).getText().toString());
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) activity.findViewById(R.id.tvAddressInfo)).getText().toString());

        tvPay.performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        // 未输入密码
        pwd.findViewById(R.id.tvDialogPositive).performClick();
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        assertNull(sServer.last("/Order/withdrawPwdToken"));

        ((EditText) pwd.findViewById(R.id.etDialogPwd)).setText("123456");
        pwd.findViewById(R.id.tvDialogPositive).performClick();
        // The password leaves the app only as its MD5 hash.
        assertEquals(MD5Utils.md5("123456"), waitRequest("/Order/withdrawPwdToken").params.get("businessPassword"));
        ApiServer.Request make = waitRequest("/Order/makeOrder");
        // Token t-8 from the token reply goes into makeOrder with address 4 from the confirm
        // reply.
        assertEquals("t-8", make.params.get("businessPwdToken"));
        assertEquals("4", make.params.get("addressId"));
        waitFor(activity::isFinishing);
        next(PaySuccessActivity.class);
        // No pay params are ever requested in this flow.
        assertNull(sServer.last("/Pay/getPayParams"));
    }
}
