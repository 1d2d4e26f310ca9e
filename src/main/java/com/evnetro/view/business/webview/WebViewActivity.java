/*
 * Hosts a web page in a fragment taken from the layout. The launcher passes title and url as
 * extras, and onCreate hands both to the fragment. Back presses and retry taps are passed on to
 * the fragment.
 */
package com.evnetro.view.business.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;

/**
 * H5 页面，内容由 WebViewFragment 承载（自带标题栏）
 */
public class WebViewActivity extends SecondaryActivity {

    private WebViewFragment mWebViewFragment;

    public static void startThisActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goneTitleLayout();
        setContentView(R.layout.activity_webview);
        showContentLayout();
        // The fragment must exist under this tag once the layout is set; otherwise the next line
        // throws a NullPointerException.
        mWebViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("webViewFragment");
        mWebViewFragment.setDefaultTitle(getIntent().getStringExtra("title"));
        mWebViewFragment.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first. The activity closes only when the fragment
        // returns false.
        if (mWebViewFragment != null && mWebViewFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRetryClick() {
        mWebViewFragment.reload();
    }
}
