/*
 * Supplies one page of the slide control: initView inflates the page layout and starts an endless
 * back-and-forth slide on its image, which stays hidden on PAGE_ONE. currentPage is fixed at
 * construction and decides that visibility each time a view is built.
 */
package com.evnetro.view.custom.slide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;

/**
 * @ClassName SlideFragment
 */
@SuppressLint("ValidFragment")
public class SlideFragment extends BaseFragment {

	public static final int PAGE_ONE = 1;
	public static final int PAGE_TWO = 2;

	private final int currentPage;
	private ImageView mImageView;

	public SlideFragment(int currentPage) {

		this.currentPage = currentPage;
	}

	@Override
	public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_slide_button, null);
		mImageView = view.findViewById(R.id.mImageView);

		if (currentPage == PAGE_ONE) {
			mImageView.setVisibility(View.GONE);
		}

		resetAnimation();

		return view;
	}
	
	/**
	 * Does nothing until initView has set mImageView. It moves the image right by half its own
	 * width over 1000 ms, then back, repeating forever.
	 */
	public void resetAnimation() {
		if (mImageView != null) {
			TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
					0, Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			mAnimation.setDuration(1000);
			mAnimation.setRepeatCount(Animation.INFINITE);
			mAnimation.setRepeatMode(Animation.REVERSE);
			mImageView.startAnimation(mAnimation);

			mImageView.setVisibility(currentPage == PAGE_ONE ? View.GONE : View.VISIBLE);
		}
	}
}
