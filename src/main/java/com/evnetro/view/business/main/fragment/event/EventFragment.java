/*
 * Shows the event web page inside a WebViewFragment that the same fragment manager already holds
 * under the tag "eventFragment". The page URL is NetApi.H5.EVENT plus the user's token and a
 * client marker. It is loaded on first view, again on each LoginSuccessEvent, and again on pause
 * while the main pager shows a tab other than TAB_2.
 */
package com.evnetro.view.business.main.fragment.event;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.net.NetApi;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.webview.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventFragment extends BaseFragment {
    private WebViewFragment webViewFragment;
    private MainActivity mActivity;
    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_event, null);
        // The tagged fragment must already be attached to this manager; if it is missing, the
        // lookup yields null and the next line throws.
        webViewFragment = (WebViewFragment) getFragmentManager().findFragmentByTag("eventFragment");
        webViewFragment.goneTitleLayout();

        loadUrl();
        // Paired with the unregister in onDestroy; onEvent only fires between the two.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setMainActivity(MainActivity mainActivity){
        this.mActivity = mainActivity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        loadUrl();
    }

    private void loadUrl() {
        Uri uri = Uri.parse(NetApi.H5.EVENT);
        Uri.Builder builder = uri.buildUpon();

        // Parameters already present in the base URL are kept as they are. The token is an empty
        // string when no user instance exists.
        if (uri.getQueryParameter("token") == null) {
            builder.appendQueryParameter("token", UserEntity.getInstance() == null ? "" : UserEntity.getInstance().getToken());
        }
        if (uri.getQueryParameter("client") == null) {
            builder.appendQueryParameter("client", "3");
        }
        uri = builder.build();
        webViewFragment.loadUrlByMain(uri.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // mActivity stays null unless setMainActivity was called, and then pausing never reloads.
        if (mActivity != null && mActivity.noScrollViewPager != null && mActivity.noScrollViewPager.getCurrentItem()!=MainActivity.TAB_2) {
            if (webViewFragment != null) {
                loadUrl();
            }
        }
    }
}
