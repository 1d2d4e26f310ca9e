// Stand-in replacement for Android-PullToRefresh (com.handmark, not served): a vertical LinearLayout
// holding a loading header, the refreshable view and a loading footer. The header and footer sit in
// negative padding; dragging down at the top (or up at the end) scrolls them into view, and
// releasing past their height starts the refresh: onPullDownToRefresh / onPullUpToRefresh, as the
// mode allows. The header/footer stays shown until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only these four modes exist here. The real library's Mode also has MANUAL_REFRESH_ONLY
         * and the deprecated PULL_DOWN_TO_REFRESH / PULL_UP_TO_REFRESH names, which callers cannot
         * use against this stub.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int NONE = 0, PULL_START = 1, PULL_END = 2;

    private final T mRefreshableView;
    private final LoadingView mHeader;
    private final LoadingView mFooter;
    private final int mTouchSlop;
    private final int mLoadingHeight;

    /**
     * Starts as BOTH, and this class reads no ptrMode attribute from the layout. The real library
     * takes the mode from XML and defaults to PULL_FROM_START.
     */
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mListener;
    private float mDownY;
    private float mDownX;
    private int mPulling = NONE;
    private int mRefreshing = NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);

        mHeader = new LoadingView(context);
        mFooter = new LoadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setVisibility(View.VISIBLE);

        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mHeader, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingHeight));
        super.addView(wrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingHeight));
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    /** Creates the view that scrolls its content (ListView, ScrollView, RecyclerView, ...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view is scrolled to its very end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** The direction the refreshable view scrolls in; only vertical pulling is supported. */
    protected Orientation getPullToRefreshScrollDirection() {
        // This stub never reads the value and always lays out and pulls vertically. The real
        // library builds a horizontal layout and pulls sideways when a subclass returns
        // HORIZONTAL.
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Ends the running refresh: hides the header or footer again. */
    public final void onRefreshComplete() {
        mRefreshing = NONE;
        mPulling = NONE;
        // Jumps straight back with scrollTo, whereas the real library animates the header or
        // footer out with a smooth scroll.
        scrollTo(0, 0);
    }

    /** Views declared inside this view in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing != NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        mPulling = PULL_START;
                        mDownY = ev.getY();
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        mPulling = PULL_END;
                        mDownY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = NONE;
                break;
            default:
                break;
        }
        return mPulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing != NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. an empty list): track it ourselves.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = NONE;
                return mMode.allowsStart() && isReadyForPullStart() || mMode.allowsEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPulling == NONE && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        mPulling = PULL_START;
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        mPulling = PULL_END;
                    }
                    mDownY = ev.getY();
                    dy = 0;
                }
                if (mPulling == PULL_START) {
                    int offset = Math.round(Math.max(0f, dy) / FRICTION);
                    scrollTo(0, -offset);
                    // The labels are fixed text here, while the real library takes its pull,
                    // release and refreshing labels from string resources and layout attributes.
                    mHeader.show(offset >= mLoadingHeight ? "松开刷新" : "下拉刷新", false);
                } else if (mPulling == PULL_END) {
                    int offset = Math.round(Math.max(0f, -dy) / FRICTION);
                    scrollTo(0, offset);
                    mFooter.show(offset >= mLoadingHeight ? "松开加载" : "上拉加载更多", false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int pulling = mPulling;
                mPulling = NONE;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(getScrollY()) >= mLoadingHeight;
                if (pulling == NONE || !release) {
                    scrollTo(0, 0);
                    return pulling != NONE;
                }
                mRefreshing = pulling;
                if (pulling == PULL_START) {
                    scrollTo(0, -mLoadingHeight);
                    mHeader.show("正在加载...", true);
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    scrollTo(0, mLoadingHeight);
                    mFooter.show("正在加载...", true);
                    if (mListener != null) {
                        mListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            }
            default:
                return mPulling != NONE;
        }
    }

    /** The header/footer: a spinner and a line of text. */
    private static final class LoadingView extends LinearLayout {
        private final ProgressBar mProgress;
        private final TextView mText;

        LoadingView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(View.GONE);
            mText = new TextView(context);
            mText.setTextColor(Color.GRAY);
            mText.setPadding(16, 0, 0, 0);
            addView(mProgress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(String text, boolean loading) {
            mText.setText(text);
            mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
