/*
 * Opens Alipay with a server-signed order string on a background thread and reports the outcome to
 * the listener on the main thread. Status "9000" maps to success and "6001" to a cancelled
 * failure. Any other status, including a null result map, maps to a generic failure.
 */
package com.evnetro.pay.pay_channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：orderInfo 为服务器签好名的订单串
 */
public class AliPayStrategy implements PayStrategy {

    private Activity mActivity;
    private String mOrderInfo;
    private PayResultListener mListener;

    public AliPayStrategy(Activity activity, String orderInfo, PayResultListener listener) {
        this.mActivity = activity;
        this.mOrderInfo = orderInfo;
        this.mListener = listener;
    }

    @Override
    public void pay() {
        // 必须异步调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                // The second argument turns on the SDK's loading indicator while it prepares the
                // payment.
                Map<String, String> result = payTask.payV2(mOrderInfo, true);
                // Only resultStatus is read, and a null map is treated like an unknown status.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener, the result is dropped.
                        if (mListener == null) {
                            return;
                        }
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mListener.payResultSuccess();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            mListener.payResultFailure("支付已取消");
                        } else {
                            mListener.payResultFailure("支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
