/*
 * Lists token messages in pages, with pull-to-refresh at both ends, acting as the view for
 * TokenListPresenter. Pulling down or retrying resets to the first page, and pulling up requests
 * the next one. The presenter pushes results back through refreshMyOrderListData and ends the
 * spinner through onCompleteRefresh. The adapter holds the rows, and getCurrentInfoList hands that
 * list back to the presenter so later pages can be appended.
 */
package com.evnetro.view.business.token.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.TokenEntity;

import java.util.List;

public class TokenListActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,TokenListView {

    private TokenListPresenter mPresenter;
    private PullToRefreshListView mPullToListView;
    private TokenListAdapter mAdapter;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, TokenListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_list);
        setTitleView("信息记录");

        // The presenter must exist before initData, which calls it right away.
        mPresenter = new TokenListPresenter(this);

        assignViews();
        initData();
    }

    private void assignViews() {
        mPullToListView = findViewById(R.id.mPullToListView);

        mPullToListView = findViewById(R.id.mPullToListView);
        // BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);

        // Starts with no data, which the adapter reports as zero rows.
        mAdapter = new TokenListAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    /**
     * 刷新列表数据
     */
    public void refreshMyOrderListData(List<TokenEntity> data) {
         mAdapter.refreshData(data);
    }

    /**
     * 当前列表数据
     */
    public List<TokenEntity> getCurrentInfoList() {
        // Returns null before assignViews has created the adapter. The presenter then starts a new
        // list.
        if(mAdapter == null) {
            return null;
        }
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Ends the spinner. The presenter calls this after every response, success or error.
        mPullToListView.onRefreshComplete();
    }
}
