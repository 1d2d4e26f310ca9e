/*
 * Ticker that groups phone exchange records into pages of three lines and rolls whole pages up. It
 * reuses the animation, timing, line style and start logic of VerticalMarqueeView. Each record
 * becomes one line built from its mobile and amount values.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evnetro.entity.phone.PhoneReceiveEntity;

import java.util.List;

/**
 * 竖向滚动的多行记录（话费兑换记录），每页显示多条
 */
public class VerticalMoreMarqueeView extends ViewFlipper {

    private static final int PAGE_SIZE = 3;

    public VerticalMoreMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMoreMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VerticalMarqueeView.initFlipper(this);
    }

    public void startWithList(List<PhoneReceiveEntity> list) {
        stopFlipping();
        removeAllViews();
        if (list == null) {
            return;
        }
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout page = null;
        for (int i = 0; i < list.size(); i++) {
            // A new page starts at indices 0, 3, 6 and so on. For example, seven records give
            // pages of 3, 3 and 1, and flipping starts because there are three pages.
            if (i % PAGE_SIZE == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            PhoneReceiveEntity entity = list.get(i);
            TextView textView = VerticalMarqueeView.createTextView(getContext(),
                    entity.getMobile() + " 成功兑换" + entity.getAmount() + "元话费");
            textView.setPadding(0, padding, 0, padding);
            page.addView(textView);
        }
        VerticalMarqueeView.startIfNeeded(this);
    }
}
