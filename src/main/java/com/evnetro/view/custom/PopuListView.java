/*
 * ListView that sizes itself to its widest row unless the parent fixes the width exactly.
 * onMeasure builds each row from the adapter and measures it with no constraint. It then passes
 * the widest width plus the horizontal padding on as an exact width.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 弹窗用ListView：宽度自适应最宽的条目
 */
public class PopuListView extends ListView {

    public PopuListView(Context context) {
        super(context);
    }

    public PopuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
            int maxWidth = 0;
            View itemView = null;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // The previous row is handed back as the convert view, so one view is reused for
                // every position, but each measure pass still calls getView once per item.
                itemView = adapter.getView(i, itemView, this);
                itemView.measure(unspecified, unspecified);
                maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
            }
            int width = maxWidth + getPaddingLeft() + getPaddingRight();
            // resolveSize caps the result at an AT_MOST limit, e.g. a widest row of 300 plus
            // padding of 20 under AT_MOST 250 gives exactly 250.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
