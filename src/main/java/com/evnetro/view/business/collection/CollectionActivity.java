/*
 * Shows the user's saved favourites in a pull-to-refresh list and acts as the CollectionView that
 * CollectionPresenter reports back to. A pull down, the retry action and any
 * RefreshCollectionEvent all reload from the first page. A pull up asks the presenter for the next
 * page, and the presenter either replaces or extends the adapter's list. The activity registers
 * with EventBus after the presenter exists and unregisters in onDestroy.
 */
package com.evnetro.view.business.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.event.RefreshCollectionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc: 我的收藏
 */

public class CollectionActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, CollectionView {
    private PullToRefreshListView mPullToListView;

    private CollectionAdapter mAdapter;
    private CollectionPresenter mPresenter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleView("我的收藏");
        setContentView(R.layout.activity_collection);
        findViews();

        mPresenter = new CollectionPresenter(this);
        iniData();
        // Registering after mPresenter is assigned means an event can never reach iniData while
        // the presenter is still null.
        EventBus.getDefault().register(this);
    }


    /**
     * CollectionAdapter posts this event after a delete succeeds, and the whole list then reloads
     * from page 1 instead of the item being removed locally.
     */
    @Subscribe
    public void onEvent(RefreshCollectionEvent event) {
        iniData();
    }

    private void iniData() {
        // Runs the pull-down path, which resets the presenter's page to 1 and shows the loading
        // layout before the request.
        mPresenter.getMyOrderListPullDown(this);
    }

    private void findViews() {
        mPullToListView = findViewById(R.id.mPullToListView);
        // BOTH turns on the pull-down and pull-up gestures, which lead to the two refresh
        // callbacks below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        // The adapter starts with a null list, so getCurrentInfoList may return null until the
        // first page arrives, and the presenter handles that case.
        mAdapter = new CollectionAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        iniData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        iniData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Unlike the pull-down path, this keeps the presenter's page counter and shows no loading
        // layout.
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> currentInfoList) {
        mAdapter.refreshList(currentInfoList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        return mAdapter.getList();
    }

    @Override
    public void onCompleteRefresh() {
        // The presenter calls this after both success and error, so the pull spinner always stops.
        mPullToListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
