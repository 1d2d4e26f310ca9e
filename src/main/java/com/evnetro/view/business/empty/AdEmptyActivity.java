/*
 * Plays a full-screen H5 video ad, then opens the event web page for the ad type it was started
 * with. AdManager reports the ad's outcome through a GetAdListener. Load errors, closes and clicks
 * all end in delayedFinish, which opens the event page and finishes this screen. A successful load
 * does nothing, so the screen stays until the ad is closed or clicked.
 */
package com.evnetro.view.business.empty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evnetro.R;
import com.evnetro.ad.AdManager;
import com.evnetro.base.BaseActivity;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.net.NetApi;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.webview.WebViewActivity;

public class AdEmptyActivity extends BaseActivity {

    /**
     * Read once from the launch extra "type" in onCreate and appended as the type query value of
     * the event page URL.
     */
    private String type;

    public static void startThisActivity(Context mContext, String type) {
        Intent mIntent = new Intent(mContext, AdEmptyActivity.class);
        mIntent.putExtra("type", type);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_ad);

        type = getIntent().getStringExtra("type");
        // Load failure shows a short toast (video failed to load, try later) before the same
        // delayed hand-off used on close and click.
        AdManager.loadH5Video(this, new AdManager.GetAdListener() {
            @Override
            public void loadAdError() {
                ToastUtil.showShort("视频加载失败，请稍后再试");
                delayedFinish();
            }

            @Override
            public void loadAdSuccess(CustomAdEntity customAdEntity) {

            }

            @Override
            public void onAdClose(CustomAdEntity customAdEntity) {
                delayedFinish();
            }

            @Override
            public void onAdClick(CustomAdEntity customAdEntity) {
                delayedFinish();
            }
        });
    }

    private void delayedFinish() {
        // The 500 ms delay runs on a Handler built on the main thread. For a type of "x", the
        // event page opens with "?type=x" added, and then this activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.startThisActivity(mContext, "", NetApi.H5.EVENT + "?type=" + type);
                finish();
            }
        }, 500);
    }
}
