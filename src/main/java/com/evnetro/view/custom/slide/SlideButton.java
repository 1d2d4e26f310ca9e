/*
 * Builds a slide-to-confirm control: an inflated layout holds a two-page ViewPager over a
 * RoundView, and this class listens to the pager. It starts on the last page, and as the user
 * swipes toward page 0, onPageScrolled turns the scroll offset into the RoundView's fill width.
 * Landing on page 0 fires onSlideSuccess. Each color setter calls resetPage, which reapplies the
 * colors and returns the pager and the fill to their start.
 */
package com.evnetro.view.custom.slide;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SlideButton extends FrameLayout implements ViewPager.OnPageChangeListener {

	private Context mContext;

	private View rootView;

	private ArgbEvaluator evaluator;

	/*
	 * ViewPager
	 */
	private ViewPager mViewPager;
	private SlideAdapter mAdapter;
	private ArrayList<BaseFragment> fragmentList;

	/*
	 * 渐变滑块
	 */
	private RoundView mRoundView;
	/**
	 * These reach the RoundView only through resetPage; the defaults match RoundView's own initial
	 * background and front colors.
	 */
	private int startColor = 0xFF333333;
	private int endColor = 0xFF8B8383;
	private int mInterimStartColor;
	private int mInterimEndColor;
	private int interimAnimSplit;
	private int animSplitTime;

	/*
	 * 聆听回调
	 */
	private OnSlideButtonListener onSlideButtonListener;

	public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public SlideButton(Context context) {
		super(context);

		init(context);
	}

	/**
	 * 设置滑动成功监听
	 */
	public void setOnSlideButtonListener(
			OnSlideButtonListener onSlideButtonListener) {
		this.onSlideButtonListener = onSlideButtonListener;
	}

	public void setStyleGreen() {
		startColor = Color.parseColor("#29C275");
		endColor = Color.parseColor("#09733D");
		resetPage();
	}

	public void setStyleRed() {
		startColor = Color.parseColor("#FF6249");
		endColor = Color.parseColor("#A12C19");
		resetPage();
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
		resetPage();
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
		resetPage();
	}

	public void resetPage() {
		mRoundView.setBackgroundColor(startColor);
		mRoundView.setFrontColor(endColor);
		// Index size() is one past the last page, and ViewPager clamps it, so this lands on the
		// last page, away from the success page 0.
		mViewPager.setCurrentItem(fragmentList.size());
		mRoundView.resetSlide();
	}

	public void setText(String text) {
		mRoundView.setText(text);
	}

	private void init(Context context) {
		mContext = context;
		evaluator = new ArgbEvaluator();
		initView();
		addView(rootView);
	}

	private void initView() {
		rootView = View.inflate(mContext, R.layout.view_slide_button, null);
		mViewPager = rootView.findViewById(R.id.mViewPager);
		mRoundView = rootView.findViewById(R.id.mRoundView);
		mRoundView.setText("请拖动滑块登录/注册");

		fragmentList = new ArrayList<>();
		fragmentList.add(new SlideFragment(SlideFragment.PAGE_ONE));
		fragmentList.add(new SlideFragment(SlideFragment.PAGE_TWO));
		mAdapter = new SlideAdapter(fragmentList);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(fragmentList.size());
		// Registered after the initial setCurrentItem, so that first jump reaches no listener.
		mViewPager.setOnPageChangeListener(this);
	}

	/*
	 * SlideAdapter
	 */
	public class SlideAdapter extends PagerAdapter {

		private final List<BaseFragment> fragmentList;

		public SlideAdapter(List<BaseFragment> fragmentList) {

			this.fragmentList = fragmentList;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each BaseFragment serves only as a view factory: its initView builds the page, which
			// is added straight to the container with no FragmentManager. The view itself is
			// returned as the page key, and isViewFromObject compares it by identity.
			View view = fragmentList.get(position).initView(LayoutInflater.from(mContext), null);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/*
	 * ViewPager Listener
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position is the page left of the viewport and positionOffset how far the next page
		// shows. Dragging from page 1 to page 0 keeps position at 0 while the offset falls from 1
		// to 0, so the rate rises from 0 to 1; for example, offset 0.75 gives rate 0.25.
		mRoundView.setSlideWidthRate(position, 1 - positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 is the success page; reaching it fires the listener if one is set.
		if (position == 0 && onSlideButtonListener != null) {
			onSlideButtonListener.onSlideSuccess();
		}
	}

	/**
	 * @ClassName OnSlideButtonListener
	 */
	public interface OnSlideButtonListener {
		public void onSlideSuccess();
	}

}
