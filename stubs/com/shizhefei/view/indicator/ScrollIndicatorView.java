// Stand-in replacement for shizhefei ViewPagerIndicator (not served): a HorizontalScrollView showing the
// adapter's tab views in a row. Tabs share the width evenly when they fit, otherwise they scroll and the
// selected one is scrolled into the middle. A tap selects a tab; the scroll bar is drawn under the
// selected tab and slides with the ViewPager.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mSelectListener;
    private OnTransitionListener mTransitionListener;
    private ScrollBar mScrollBar;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mTabs.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mSelectListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTransitionListener = listener;
        applyTransition();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = mTabs.getChildCount();
        if (count == 0) {
            mSelected = Math.max(0, item);
            return;
        }
        mSelected = Math.max(0, Math.min(item, count - 1));
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        applyTransition();
        scrollToTab(mSelected, anim);
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mTransitionListener != null) {
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                float percent = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
                mTransitionListener.onTransition(mTabs.getChildAt(i), i, percent);
            }
        }
        invalidate();
    }

    private void rebuildTabs() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int old = mTabs.getChildCount();
        View[] previous = new View[old];
        for (int i = 0; i < old; i++) {
            previous[i] = mTabs.getChildAt(i);
        }
        mTabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = mAdapter.getView(i, i < old ? previous[i] : null, mTabs);
            ViewGroup.LayoutParams lp = tab.getLayoutParams();
            LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                    lp != null && lp.width >= 0 ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                int pre = mSelected;
                setCurrentItem(position, true);
                if (mSelectListener != null) {
                    mSelectListener.onItemSelected(v, position, pre);
                }
            });
            mTabs.addView(tab, tabLp);
        }
        if (count > 0) {
            setCurrentItem(Math.min(mSelected, count - 1), false);
        } else {
            mSelected = 0;
        }
        requestLayout();
    }

    private void applyTransition() {
        if (mTransitionListener == null) {
            return;
        }
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTransitionListener.onTransition(mTabs.getChildAt(i), i, i == mSelected ? 1f : 0f);
        }
    }

    private void scrollToTab(final int position, final boolean anim) {
        post(() -> {
            View tab = mTabs.getChildAt(position);
            if (tab == null) {
                return;
            }
            int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
            if (anim) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        });
    }

    /** Splits the width evenly between the tabs when they all fit, otherwise lets them scroll. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int natural = 0;
        int count = mTabs.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = mTabs.getChildAt(i);
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            natural += tab.getMeasuredWidth();
        }
        boolean split = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && natural <= available;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabs.getChildAt(i).getLayoutParams();
            lp.width = split ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = split ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar == null || mTabs.getChildCount() == 0) {
            return;
        }
        View tab = mTabs.getChildAt(Math.min(mScrollPosition, mTabs.getChildCount() - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabs.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        int base = mTabs.getLeft();
        mScrollBar.draw(canvas, base + Math.round(left), base + Math.round(right), mTabs.getBottom());
    }
}
