/*
 * Launch screen that asks AdManager for a splash ad and supplies the container and skip views
 * through its listener callbacks. A loaded ad makes the skip button visible. A load error, the ad
 * closing or a tap on skip each lead to goMain, which opens the main screen and finishes this one.
 */
package com.evnetro.view.business.welcome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.ad.AdManager;
import com.evnetro.base.BaseActivity;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.view.business.main.MainActivity;

/**
 * 启动页：加载开屏广告，广告出错、关闭或跳过后进入首页
 */
public class WelcomeActivity extends BaseActivity implements AdManager.GetSplashAdListener, View.OnClickListener {
    private FrameLayout flAdContainer;
    private TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        flAdContainer = findViewById(R.id.flAdContainer);
        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);

        // This activity serves as both the context and the listener for the ad request.
        AdManager.loadWelcomeAds(this, this);
    }

    @Override
    public ViewGroup getShowView() {
        return flAdContainer;
    }

    @Override
    public View getSkipView() {
        return tvSkip;
    }

    @Override
    public void loadAdSuccess(CustomAdEntity entity) {
        //头条返回广告视图，广点通已显示在容器里
        if (entity != null && entity.getAdView() != null) {
            flAdContainer.addView(entity.getAdView());
        }
        tvSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAdError() {
        goMain();
    }

    @Override
    public void onAdClick(CustomAdEntity entity) {
    }

    @Override
    public void onAdClose(CustomAdEntity entity) {
        goMain();
    }

    @Override
    public void onClick(View v) {
        goMain();
    }

    private void goMain() {
        // Several callbacks can reach this method, for example the ad closing after skip was
        // tapped. The isFinishing check stops the main screen from being started twice.
        if (isFinishing()) {
            return;
        }
        MainActivity.startThisActivity(mContext);
        finish();
    }
}
