// Stand-in replacement for BGASwipeBackLayout (cn.bingoogolapple, not served): swipe-right-to-go-back.
// The constructor slips a layout between the window's decor view and its content. When swipe back is
// enabled and the delegate supports it, a horizontal drag to the right (starting at the left edge when
// only the left edge is tracked) moves the content with the finger; letting go past the threshold
// (a fraction of the width) calls Delegate.onSwipeBackLayoutExecuted, otherwise the content springs
// back and onSwipeBackLayoutCancel is called. backward()/swipeBackward() finish the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class BGASwipeBackHelper {
    private static List<Class<? extends View>> sProblemViewClassList;

    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mLayout;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private int mShadowResId;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private float mSwipeBackThreshold = 0.3f;
    private boolean mIsNavigationBarOverlap;

    /** Global set-up; problemViewClassList names views whose own horizontal drags win (may be null). */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        // This stub ignores the application and only stores the list; nothing here reads it. The
        // library's init uses both to set up its own tracking of open activities.
        sProblemViewClassList = problemViewClassList;
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content != null) {
            mLayout = new SwipeBackLayout(activity);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            decor.removeView(content);
            mLayout.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decor.addView(mLayout, 0, lp != null ? lp : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    /** Kept for the caller; the content always slides with the finger. */
    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        if (threshold >= 0f && threshold <= 1f) {
            mSwipeBackThreshold = threshold;
        }
        return this;
    }

    /** Kept for the caller; the layout always fills the decor view. */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    /** True while the content is being dragged. */
    public boolean isSliding() {
        return mLayout != null && mLayout.mDragging;
    }

    /** Goes back: finishes the activity with the normal exit animation. */
    public void backward() {
        mActivity.finish();
    }

    /** Goes back after a swipe: the content is already off screen, so no animation. */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private boolean canSwipe() {
        return mSwipeBackEnable && mDelegate.isSupportSwipeBack();
    }

    private final class SwipeBackLayout extends FrameLayout {
        private final int mTouchSlop;
        private final int mEdgeSize;
        private float mDownX;
        private float mDownY;
        private boolean mTracking;
        boolean mDragging;
        private Drawable mShadow;

        SwipeBackLayout(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mEdgeSize = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
            setWillNotDraw(false);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!canSwipe()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTracking = !mIsOnlyTrackingLeftEdge || mDownX <= mEdgeSize;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    if (mTracking && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                        mDownX = ev.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
                default:
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = content();
            if (content == null || !canSwipe()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTracking = !mIsOnlyTrackingLeftEdge || mDownX <= mEdgeSize;
                    return mTracking;
                case MotionEvent.ACTION_MOVE: {
                    float dx = ev.getX() - mDownX;
                    if (!mDragging) {
                        if (mTracking && dx > mTouchSlop) {
                            mDragging = true;
                            mDownX = ev.getX();
                        }
                        return mTracking;
                    }
                    float offset = Math.max(0f, Math.min(dx, getWidth()));
                    content.setTranslationX(offset);
                    invalidate();
                    mDelegate.onSwipeBackLayoutSlide(getWidth() == 0 ? 0f : offset / getWidth());
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    boolean wasDragging = mDragging;
                    mDragging = false;
                    mTracking = false;
                    if (!wasDragging) {
                        return false;
                    }
                    float offset = content.getTranslationX();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0
                            && offset / getWidth() >= mSwipeBackThreshold) {
                        content.setTranslationX(getWidth());
                        mDelegate.onSwipeBackLayoutSlide(1f);
                        mDelegate.onSwipeBackLayoutExecuted();
                    } else {
                        content.setTranslationX(0f);
                        mDelegate.onSwipeBackLayoutSlide(0f);
                        mDelegate.onSwipeBackLayoutCancel();
                    }
                    invalidate();
                    return true;
                }
                default:
                    return mDragging;
            }
        }

        /** The shadow left of the sliding content. */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View content = content();
            if (content == null || !mIsNeedShowShadow || mShadowResId == 0 || content.getTranslationX() <= 0) {
                return;
            }
            if (mShadow == null) {
                mShadow = getResources().getDrawable(mShadowResId, null).mutate();
            }
            int left = Math.round(content.getTranslationX());
            int width = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : mEdgeSize / 2;
            mShadow.setBounds(left - width, 0, left, getHeight());
            mShadow.setAlpha(mIsShadowAlphaGradient && getWidth() > 0
                    ? Math.round(255 * (1f - (float) left / getWidth())) : 255);
            mShadow.draw(canvas);
        }
    }
}
