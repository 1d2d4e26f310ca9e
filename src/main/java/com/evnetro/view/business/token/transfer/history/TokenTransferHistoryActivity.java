/*
 * Lists the user's conversion records in a pull-to-refresh list and serves as the view for
 * TokenTransferHistoryPresenter. Pulling down reloads the first page, pulling up asks for the next
 * one. The presenter pushes rows back through refreshMyOrderListData, reads the rows already shown
 * through getCurrentInfoList, and stops the refresh indicator with onCompleteRefresh.
 */
package com.evnetro.view.business.token.transfer.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.token.TokenTransferHistoryEntity;

import java.util.List;

public class TokenTransferHistoryActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2, TokenTransferHistoryView {

    private TokenTransferHistoryPresenter mPresenter;

    private PullToRefreshListView mPullToListView;
    private TokenTransferHistoryAdapter mAdapter;

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, TokenTransferHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_token_transfer_history);
        setTitleView("转化记录");
        // The presenter must exist before initData, which calls it right away.
        mPresenter = new TokenTransferHistoryPresenter(this);

        assignViews();
        initData();

    }

    private void assignViews() {
        mPullToListView = findViewById(R.id.mPullToListView);
        mPullToListView = findViewById(R.id.mPullToListView);
        // BOTH enables pull-down and pull-up, which map to the two refresh callbacks below.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);

        ListView mListView = mPullToListView.getRefreshableView();
        View footView = View.inflate(mContext, R.layout.include_foot_token_transfer, null);

        TextView tvFoot = footView.findViewById(R.id.tvFoot);
        tvFoot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The footer goes onto the inner ListView before setAdapter, which older Android ListView
        // versions require.
        mListView.addFooterView(footView);

        // Starts with a null list, so the list shows no rows until the first page arrives.
        mAdapter = new TokenTransferHistoryAdapter(this, null);
        mPullToListView.setAdapter(mAdapter);
    }


    private void initData() {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListPullDown(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getMyOrderListLoadMore(this);
    }

    @Override
    public void refreshMyOrderListData(List<TokenTransferHistoryEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<TokenTransferHistoryEntity> getCurrentInfoList() {
        // A null here tells the presenter to start a new list when appending a page.
        if (mAdapter == null) {
            return null;
        }

        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Called after every reply, success or error, so the pull indicator never stays spinning.
        mPullToListView.onRefreshComplete();
    }
}
