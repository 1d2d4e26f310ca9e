/*
 * Paints a pill-shaped track with centered text: a full-width rounded bar in the background color,
 * then a front bar from the left edge to drawWidth in the front color, then the text. Each setter
 * stores its value and invalidates, so onDraw repaints with it. Paints are rebuilt on every draw
 * and sizes come from the measured width and height, so the fill only means something after
 * layout.
 */
package com.evnetro.view.custom.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evnetro.utils.Util;

/**
 * @ClassName RoundView
 */
public class RoundView extends View {

	private Context mContext;
	private int frontColor, backgroundColor;
	private int mRadius;
	private int baseSlideWidth;
	/**
	 * Right edge of the front bar in pixels; it stays 0 until resetSlide or setSlideWidthRate
	 * runs.
	 */
	private float drawWidth;
	private String mText;
	private int mTextAlpha = 255;

	public RoundView(Context context) {
		super(context);

		init(context);
	}

	public RoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public RoundView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		// Attributes
		mContext = context;
		frontColor = 0xff8B8383;
		backgroundColor = 0xff333333;
		mRadius = Util.dipToPx(mContext, 50);
		baseSlideWidth = Util.dipToPx(mContext, 65);
		mText = "";

	}

	/**
	 * Does not call super, so the view's own background is unchanged; the color only fills the
	 * drawn track.
	 */
	@Override
	public void setBackgroundColor(int baseBarColor) {
		this.backgroundColor = baseBarColor;
		this.invalidate();
	}

	public void setFrontColor(int frontBarColor) {
		this.frontColor = frontBarColor;
		this.invalidate();
	}

	public void setText(String text) {
		this.mText = text;
		this.invalidate();
	}

	public void setTextAlpha(int alpha) {
		this.mTextAlpha = alpha;
		this.invalidate();
	}

	/**
	 * On page 0 the fill grows from the base width by widthRate times the view width, clamped to
	 * the width: width 600px, base 130px and rate 0.5 give 430px. Any other page snaps it back to
	 * the base width.
	 */
	public void setSlideWidthRate(int currentPage, float widthRate) {
		int width = this.getMeasuredWidth();
		if (currentPage == 0) {
			drawWidth = widthRate * width + baseSlideWidth;
			if (drawWidth > width) {
				drawWidth = width;
			}
		} else {
			drawWidth = baseSlideWidth;
		}
		invalidate();
	}

	public void resetSlide() {
		drawWidth = baseSlideWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		drawRoundRect(canvas);

		drawText(canvas);

	}

	private void drawText(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(Util.dipToPx(mContext, 20));
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.LEFT);
		p.setAlpha(mTextAlpha);
		Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();

		Rect bounds = new Rect();
		p.getTextBounds(mText, 0, mText.length(), bounds);
		// Centers the font's top-to-bottom box vertically: height 100, top -40 and bottom 10 give
		// (100-10-40)/2+40 = 65.
		int baseline = (this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top)
				/ 2 - fontMetrics.top;
		canvas.drawText(mText, this.getMeasuredWidth() / 2 - bounds.width() / 2,
				baseline, p);
	}

	private void drawRoundRect(Canvas canvas) {
		canvas.drawRoundRect(new RectF(0, 0, this.getMeasuredWidth(),
				this.getMeasuredHeight()), mRadius, mRadius,
				getBgRoundRectPaint());
		canvas.drawRoundRect(new RectF(0, 0, drawWidth,
				this.getMeasuredHeight()), mRadius, mRadius,
				getFrontRoundRectPaint());
		// While the fill ends more than 25dp short of the right edge, a square rect from 40dp to
		// drawWidth covers the front bar's rounded right end, so only its left end stays round.
		if (drawWidth < this.getMeasuredWidth() - Util.dipToPx(mContext, 25)) {
			canvas.drawRoundRect(
					new RectF(Util.dipToPx(mContext, 40), 0, drawWidth,
							this.getMeasuredHeight()), 0, 0,
					getFrontRoundRectPaint());
		}
	}

	private Paint getBgRoundRectPaint() {
		Paint p = new Paint();
		p.setColor(backgroundColor);
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

	private Paint getFrontRoundRectPaint() {
		Paint p = new Paint();
		p.setColor(frontColor);
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

}
