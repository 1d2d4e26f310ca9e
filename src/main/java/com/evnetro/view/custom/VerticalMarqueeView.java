/*
 * Notice ticker that shows one line at a time and rolls the next line up into view. startWithList
 * rebuilds the children from a list of strings, one single-line TextView each, and starts flipping
 * only when there are at least two. Clicks report the item's list position through one optional
 * listener. The static helpers for the animation, the start logic and the line views are
 * package-visible, and VerticalMoreMarqueeView reuses them for the same look and timing.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的单行公告
 */
public class VerticalMarqueeView extends ViewFlipper {

    /**
     * Milliseconds each child stays visible before the flipper moves on; each move itself takes
     * 500 ms of that.
     */
    private static final int FLIP_INTERVAL = 3000;
    private OnItemClickListener mOnItemClickListener;

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlipper(this);
    }

    /**
     * 设置上移进出动画和切换间隔
     */
    static void initFlipper(ViewFlipper flipper) {
        flipper.setFlipInterval(FLIP_INTERVAL);
        // The fractions are relative to the view's own size. The incoming child starts one full
        // height below and ends in place, while the outgoing child moves one full height up, so
        // the two slide together.
        flipper.setInAnimation(createAnimation(1f, 0f));
        flipper.setOutAnimation(createAnimation(0f, -1f));
    }

    private static Animation createAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * 多于一条时开始滚动
     */
    static void startIfNeeded(ViewFlipper flipper) {
        // With zero or one child there is nothing to rotate, so flipping is stopped instead.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    /**
     * 单行文字
     */
    static TextView createTextView(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff333333);
        return textView;
    }

    public void startWithList(List<String> list) {
        stopFlipping();
        // Stopping and clearing first makes a repeated call replace the content rather than append
        // to it. A null list leaves the view empty and still.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each item captures its own index and view, so a click reports that item rather than
            // the last one built.
            final int position = i;
            final TextView textView = createTextView(getContext(), list.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startIfNeeded(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
