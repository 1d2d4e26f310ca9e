/*
 * Redemption-code list screen with three tabs, each mapped to a status value sent to the server.
 * Tab clicks, the retry and no-data buttons, pull-down and PhoneRechargeSuccessEvent all reload
 * page one through ChangeListPresenter, while pull-up asks it for the next page. The presenter
 * calls back through the ChangeListView methods to swap the adapter data, end the pull indicator
 * and switch among four mutually exclusive states: loading, content, no data and error. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.evnetro.view.business.change.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ChangeEntity;
import com.evnetro.event.PhoneRechargeSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangeListActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ChangeListView {

    /**
     * Tab indexes passed to selectTab; they are positions, not the status values sent to the
     * server.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;

    private TextView tvTab1, tvTab2, tvTab3;
    private View lineTab1, lineTab2, lineTab3;
    private PullToRefreshListView mPullToListView;
    private ChangeListAdapter mAdapter;
    private ChangeListPresenter mPresenter;
    /**
     * Status filter for requests. The "0" default is replaced by selectTab(TAB_1) inside
     * assignViews before initData first sends it.
     */
    private String status = "0";

    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private Button noDataBtn;
    private TextView errorTextView;
    private AnimationDrawable loadingAnim;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, ChangeListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的兑换码");

        setContentView(R.layout.activity_change_list);

        mPresenter = new ChangeListPresenter(this);
        assignViews();

        // Must follow assignViews, because the presenter immediately calls showLoadingLayout,
        // which uses the layouts found there. The request also depends on the status that
        // selectTab(TAB_1) set.
        initData();

        EventBus.getDefault().register(this);
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(status, this);
    }

    private void assignViews() {
        tvTab1 = findViewById(R.id.tvTab1);
        lineTab1 = findViewById(R.id.lineTab1);

        tvTab2 = findViewById(R.id.tvTab2);
        lineTab2 = findViewById(R.id.lineTab2);

        tvTab3 = findViewById(R.id.tvTab3);
        lineTab3 = findViewById(R.id.lineTab3);

        mPullToListView = findViewById(R.id.mPullToListView);
        // BOTH enables the pull-down gesture (reload from page one) and the pull-up gesture (next
        // page), which reach the OnRefreshListener2 callbacks below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // Starts with a null list, so the adapter reports zero rows until the presenter supplies
        // data.
        mAdapter = new ChangeListAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);

        selectTab(TAB_1);

        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);

        initCommonView();
    }

    private void initCommonView() {

        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataBtn = findViewById(R.id.NoDataBtn);
        errorTextView = findViewById(R.id.errorTextView);
        ImageView loadingImageView = findViewById(R.id.loadingImageView);
        // The loading image's drawable must be an AnimationDrawable, or this cast fails at
        // startup.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();

        View retryBtn = findViewById(R.id.retryBtn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        noDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onClick(View v) {
        // Each tab first updates status through selectTab and then reloads page one with that
        // status.
        switch (v.getId()) {
            case R.id.tvTab1:
                selectTab(TAB_1);
                mPresenter.getMyOrderListPullDown(status, this);
                break;
            case R.id.tvTab2:
                selectTab(TAB_2);
                mPresenter.getMyOrderListPullDown(status, this);
                break;
            case R.id.tvTab3:
                selectTab(TAB_3);
                mPresenter.getMyOrderListPullDown(status, this);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected look, then selects one and sets status: TAB_1 to
     * "1", TAB_2 to "3" and TAB_3 to "4". An unknown index leaves every tab unselected and status
     * unchanged.
     */
    private void selectTab(int type) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        lineTab1.setBackgroundColor(Color.parseColor("#D5D5D5"));
        lineTab2.setBackgroundColor(Color.parseColor("#D5D5D5"));
        lineTab3.setBackgroundColor(Color.parseColor("#D5D5D5"));
        switch (type) {
            case TAB_1:
                status = "1";
                tvTab1.setSelected(true);
                lineTab1.setBackgroundColor(0xFFFFA800);
                break;
            case TAB_2://已使用
                status = "3";
                tvTab2.setSelected(true);
                lineTab2.setBackgroundColor(0xFFFFA800);
                break;
            case TAB_3://已过期
                status = "4";
                tvTab3.setSelected(true);
                lineTab3.setBackgroundColor(0xFFFFA800);
                break;
            default:
                break;
        }
    }

    /**
     * ****************下拉刷新回调 方法*********************************************
     **/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down goes through the presenter path that resets to page one and shows the loading
        // layout before the request.
        mPresenter.getMyOrderListPullDown(status, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the presenter's current page without showing the loading layout, so
        // existing rows stay visible.
        mPresenter.getMyOrderListLoadMore(status, this);
    }

    @Override
    public void refreshMyOrderListData(List<ChangeEntity> dataList) {
        mAdapter.refreshData(dataList);
    }

    @Override
    public List<ChangeEntity> getCurrentInfoList() {
        // Returns null both when no adapter exists and when the adapter still holds its initial
        // null list; the presenter replaces a null result with a new list.
        if (mAdapter == null) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToListView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation start is posted to run on a later main-thread pass, after the visibility
        // change above.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });

        errorLayout.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.GONE);

        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentLayout() {

        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.VISIBLE);
        }

        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.GONE);

        // The content and error states stop the loading animation that showLoadingLayout started.
        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);

        loadingLayout.setVisibility(View.GONE);

        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorLayout(String errorMsg) {
        errorTextView.setText(errorMsg);

        errorLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.GONE);

        if (mPullToListView != null) {
            mPullToListView.setVisibility(View.GONE);
        }

        loadingAnim.stop();
    }

    @Subscribe
    public void onEvent(PhoneRechargeSuccessEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity;
        // without it EventBus would keep its reference to the activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
