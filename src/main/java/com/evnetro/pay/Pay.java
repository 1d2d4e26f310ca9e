/*
 * Base for payment flows. Subclasses implement pay to fetch payment parameters and launch a
 * channel, and requestPayConfirm to ask the server for the outcome. showPayResultDialog lets the
 * user start that confirmation after coming back from the channel. At most one such dialog is kept
 * at a time.
 */
package com.evnetro.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evnetro.view.custom.dialog.CustomDialog;

/**
 * 支付流程基类：请求支付参数、调起支付渠道、确认支付结果
 */
public abstract class Pay {

    private Activity mActivity;
    private Dialog mPayResultDialog;

    public Pay(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 请求支付参数并调起支付
     */
    public abstract void pay();

    /**
     * 向服务器确认支付结果
     */
    protected abstract void requestPayConfirm();

    /**
     * 显示支付结果确认弹窗，用户完成支付后点击查询订单状态
     */
    protected void showPayResultDialog() {
        // Nothing is shown for a missing or finishing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Any earlier dialog is closed first, so only one confirmation dialog stays open.
        dismissPayResultDialog();
        mPayResultDialog = CustomDialog.showDialog(mActivity, "支付确认", "请确认支付是否已完成", "已完成支付", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirmation runs only when the user taps the completed-payment button;
                        // cancel just closes the dialog.
                        requestPayConfirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The returned dialog is shown only if it is not null and not already showing.
        if (mPayResultDialog != null && !mPayResultDialog.isShowing()) {
            mPayResultDialog.show();
        }
    }

    protected void dismissPayResultDialog() {
        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();
        }
        mPayResultDialog = null;
    }
}
