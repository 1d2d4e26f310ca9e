/*
 * Screen showing VIP goods as a two-column pull-to-refresh list, acting as the VipShopListView for
 * VipShopListPresenter. Pulling down or retrying restarts from the first page and pulling up asks
 * for the next. Presenter results reach the screen through the adapter, which also supplies the
 * current list for appending.
 */
package com.evnetro.view.business.vip.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

/**
 * VIP商品
 */
public class VipShopListActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, VipShopListView, View.OnClickListener {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, VipShopListActivity.class);
        context.startActivity(intent);
    }


    private PullToRefreshListView mExPullToListView;
    private VipShopListAdapter mAdapter;
    private VipShopListPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("VIP商品");
        setContentView(R.layout.activity_vip_shop_list);
        // The presenter and the adapter both have to exist before initData, because the first
        // request's callbacks call refreshMyOrderListData and getCurrentInfoList, which use
        // mAdapter.
        mPresenter = new VipShopListPresenter(mContext);
        assignViews();
        initData();
    }

    private void initData(){
        mPresenter.getMyOrderListPullDown(this);
    }


    private void assignViews() {
        mExPullToListView = findViewById(R.id.mExPullToListView);
        mExPullToListView.setOnRefreshListener(this);
        // BOTH enables the pull-down and pull-up gestures that drive the two refresh callbacks
        // below.
        mExPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts with no data, so the adapter reports zero rows until the first page arrives.
        mAdapter = new VipShopListAdapter(this,  null);
        mExPullToListView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> orderList) {
        mAdapter.refreshData(orderList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        // Called by the presenter after each request, success or failure, so the pull header or
        // footer is hidden again.
        mExPullToListView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onRetryClick() {
        initData();
    }
}
