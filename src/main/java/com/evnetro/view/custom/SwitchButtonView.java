/*
 * Toggle drawn directly on a canvas: a rounded track in the on or off colour, with a white round
 * knob at the right end when on and the left end when off. It starts off. Each click flips the
 * state through setEnable, which triggers a redraw. Its preferred size is 44 by 24 dp unless the
 * parent demands otherwise.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮，点击切换开/关
 */
public class SwitchButtonView extends View implements View.OnClickListener {

    private static final int COLOR_ON = 0xfffe5a2a;
    private static final int COLOR_OFF = 0xffdddddd;

    private boolean mEnable;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean getEnable() {
        return mEnable;
    }

    /**
     * This is separate from View.setEnabled, so the view stays clickable in both states, and no
     * listener is told of the change.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setEnable(!mEnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        // 轨道
        mPaint.setColor(mEnable ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 圆形滑块
        mPaint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the chosen end, and the knob is 2 dp smaller
        // than half the height. For example, 24 dp at density 2 gives a track radius of 24 px and
        // a knob radius of 20 px.
        float cx = mEnable ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
