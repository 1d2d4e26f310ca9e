/*
 * Vertical text ticker that scrolls one line at a time and wraps around. setData builds one
 * TextView per string for two copies of the list and starts a Handler loop. Each MESSAGE_SCROLL
 * moves down one row; once the scroll passes the first copy's height, the view jumps to 0, where
 * the same rows repeat.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 滚动控件，竖向滚动
 */
public class EndlessScrollView extends ScrollView {
    private LinearLayout llData;
    private int maxScrollHeight;
    private int itemHeight;
    private int pageSize;
    private static final int MESSAGE_SCROLL = 10010;
    /**
     * Milliseconds before the first scroll and between row scrolls.
     */
    private static int offset = 1000;

    public EndlessScrollView(Context context) {
        this(context, null);
    }

    public EndlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        llData = new LinearLayout(getContext());
        llData.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llData.setLayoutParams(params);
        this.addView(llData);
    }

    public void setData(final List<String> data, final int pageSize) {
        post(new Runnable() {
            @Override
            public void run() {
                int height = getMeasuredHeight();
                EndlessScrollView.this.pageSize = pageSize;
                // Rows share the measured height evenly with the remainder dropped: height 310 and
                // pageSize 3 give 103 px rows, and pageSize 0 makes this throw.
                itemHeight = height / pageSize;
                // Measured on one copy before doubling: 5 strings at 103 px give 515.
                maxScrollHeight = data.size() * itemHeight;

                // The caller's list gains a second copy of its own items, so rows continue without
                // a gap past the reset point.
                data.addAll(data);

                llData.removeAllViews();// 再次设置数据时换掉上次的
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        itemHeight);

                for (int i = 0; i < data.size(); i++) {
                    TextView tv = new TextView(getContext());
                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setText(data.get(i));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    llData.addView(tv, params);
                }
                // The first scroll comes offset ms after the rows are built.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MESSAGE_SCROLL);
                    }
                }, offset);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SCROLL:
                    int delayTime = 0;
                    int currentScrollY = EndlessScrollView.this.getScrollY();
                    // The reset jumps straight to 0 and re-sends with zero delay, so the next row
                    // scroll starts at once.
                    if (currentScrollY >= maxScrollHeight) {// 滚动到指定位置，重置
                        EndlessScrollView.this.scrollTo(0, 0);
                    } else {
                        // Scrolls one row per tick, for example 103 px every 1000 ms.
                        EndlessScrollView.this.smoothScrollBy(0, itemHeight);
                        delayTime = offset;
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(MESSAGE_SCROLL);
                        }
                    }, delayTime);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);// 离开窗口（界面关闭）时停止自动滚动
    }
}
