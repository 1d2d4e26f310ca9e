/*
 * Loading dialog whose content is built in code: a centred vertical box on a translucent black
 * rounded background, holding a spinner and a white loading label. All sizes are dp values
 * multiplied by the display density. Tapping outside does not close it. show does nothing unless
 * the context is an Activity that is not finishing, and dismiss does nothing when the dialog is
 * not showing.
 */
package com.evnetro.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnetro.R;

/**
 * 加载中对话框
 */
public class ProgressDialogView extends Dialog {

    /**
     * Kept only so show can check whether the dialog belongs to an Activity that is still alive.
     */
    private Context mContext;

    public ProgressDialogView(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setText(R.string.custom_loading);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(tvMessage);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // 页面已关闭或非Activity时不显示，避免崩溃
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls reach the superclass only while the dialog is actually showing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
