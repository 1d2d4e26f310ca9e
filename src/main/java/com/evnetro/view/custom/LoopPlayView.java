/*
 * Image carousel built from a ViewPager and a row of dot indicators. When looping is on and there
 * is more than one ad, the adapter reports Integer.MAX_VALUE pages and maps each position onto the
 * ad list by modulo. The pager starts at a multiple of the list size, so the user can swipe either
 * way. A main-thread handler moves one page every LOOP_INTERVAL; touches, detaching and new data
 * cancel the pending step, and release, attaching and new data post it again.
 */
package com.evnetro.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnetro.entity.ADInfo;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.net.imageload.ImageLoadUtil;
import com.evnetro.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图：自动循环播放，底部圆点指示
 */
public class LoopPlayView extends FrameLayout {

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final int LOOP_INTERVAL = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    /**
     * Never null, because initDataWithADInfo turns a null argument into an empty list.
     */
    private List<ADInfo> mAdList = new ArrayList<>();
    private boolean mCanLoop = true;
    private View.OnClickListener mOnPageClickListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again after each step, so a single post keeps the loop running until stopLoop
     * removes it.
     */
    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            mHandler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public LoopPlayView(Context context) {
        this(context, null);
    }

    public LoopPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit centred 8dp above the bottom edge, on top of the pager.
        dotParams.bottomMargin = dp(8);
        addView(mDotLayout, dotParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for manual swipes and for automatic steps alike.
                updateDots();
            }
        });
    }

    /**
     * 纯图片地址（商品图）
     */
    public void initData(List<String> imageUrls) {
        List<ADInfo> list = new ArrayList<>();
        if (imageUrls != null) {
            for (String url : imageUrls) {
                ADInfo adInfo = new ADInfo();
                adInfo.setImageUrl(url);
                list.add(adInfo);
            }
        }
        initDataWithADInfo(list);
    }

    /**
     * 广告列表，点击默认跳转广告链接
     */
    public void initDataWithADInfo(List<ADInfo> adList) {
        // Cancels any pending step first so it cannot act on the new adapter.
        stopLoop();
        mAdList = adList == null ? new ArrayList<ADInfo>() : adList;
        mViewPager.setAdapter(new LoopAdapter());
        int size = mAdList.size();
        if (isLooping()) {
            // 从中间开始，可以向两边滑动
            mViewPager.setCurrentItem(size * 1000, false);
        }
        mDotLayout.removeAllViews();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = params.rightMargin = dp(3);
                mDotLayout.addView(dot, params);
            }
        }
        updateDots();
        startLoop();
    }

    public void setCanLoop(boolean canLoop) {
        this.mCanLoop = canLoop;
        if (!mAdList.isEmpty()) {
            // 页数随之变化，重新设置数据
            initDataWithADInfo(mAdList);
        }
    }

    public void setOnPageClickListener(View.OnClickListener onPageClickListener) {
        this.mOnPageClickListener = onPageClickListener;
    }

    public List<ADInfo> getAdList() {
        return mAdList;
    }

    /**
     * 当前显示的是第几个广告
     */
    public int getCurrentItem() {
        // Maps the virtual pager position back to an ad index. Position 3004 with 3 ads gives 1.
        return mAdList.isEmpty() ? 0 : mViewPager.getCurrentItem() % mAdList.size();
    }

    private boolean isLooping() {
        return mCanLoop && mAdList.size() > 1;
    }

    private void startLoop() {
        // Clearing first keeps at most one step pending, however often this method is called.
        stopLoop();
        if (isLooping()) {
            mHandler.postDelayed(mLoopRunnable, LOOP_INTERVAL);
        }
    }

    private void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    private void updateDots() {
        int current = getCurrentItem();
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others are white at half alpha.
            drawable.setColor(i == current ? Color.WHITE : 0x80ffffff);
            mDotLayout.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停轮播，抬起后继续
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        // The event still goes to the pager, so swiping works while the loop is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop once the view leaves the window, so the handler no longer runs steps for
        // it.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? Integer.MAX_VALUE : mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewPager only calls this when getCount is positive, so the modulo never divides by
            // zero.
            final ADInfo adInfo = mAdList.get(position % mAdList.size());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), imageView,
                    ImageLoadUtil.getDefaultDisplayImageOptions());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page listener set by the caller replaces the default jump to the ad's
                    // target URL. The default jump needs an Activity context.
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v);
                    } else if (getContext() instanceof Activity) {
                        SchemeUtil.checkCommonJumpLink((Activity) getContext(), adInfo.getTargetUrl());
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are created afresh for each position, so removing the view is all the cleanup
            // needed.
            container.removeView((View) object);
        }
    }
}
