/*
 * Paged list of withdrawal records with pull-down refresh and pull-up paging. page holds the next
 * page number to request. Setting it back to 1 makes the next successful response replace the
 * list, and each non-empty response appends its rows and advances page. The first load and the
 * retry button share one path that shows the loading layout; pull gestures reload without it.
 */
package com.evnetro.view.business.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.MyBaseAdapter;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.WithdrawHistoryEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录（提取进度）
 */
public class WithdrawHistoryActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mPullToListView;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified;
     * the list object is never replaced.
     */
    private List<WithdrawHistoryEntity> mDataList = new ArrayList<>();
    private MyBaseAdapter<WithdrawHistoryEntity> mAdapter;
    /**
     * Starts at 1, and only the success path in getList advances it.
     */
    private int page = 1;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        setTitleView("提取进度");
        mPullToListView = findViewById(R.id.mPullToListView);
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        mAdapter = new MyBaseAdapter<WithdrawHistoryEntity>(this, mDataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates the item layout only for
                // new rows.
                View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_withdraw_history, null);
                WithdrawHistoryEntity entity = getItem(position);
                ((TextView) view.findViewById(R.id.tvAmount)).setText("提现 " + entity.getWithdraw_amount() + "元");
                ((TextView) view.findViewById(R.id.tvStatus)).setText(entity.getStatus_text());
                ((TextView) view.findViewById(R.id.tvTime)).setText(entity.getDate_time() != null ? entity.getDate_time() : entity.getCreate_time());
                return view;
            }
        };
        mPullToListView.setAdapter(mAdapter);
        // The first load goes through the retry path, so it starts from page 1 and shows the
        // loading layout.
        onRetryClick();
    }

    @Override
    protected void onRetryClick() {
        page = 1;
        showLoadingLayout();
        getList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the current value of page, which already points past the last page loaded.
        getList();
    }

    private void getList() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page + "");
        client.addParam("pageSize", "20");
        client.send(NetApi.URL.WITHDRAW_LIST, new HttpRequestCallBack(this, false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                List<WithdrawHistoryEntity> list = JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                        new TypeToken<List<WithdrawHistoryEntity>>() {
                        }.getType(), "list");
                // A page-1 response replaces the old rows even when it comes back empty, so a
                // refresh can end in the no-data layout.
                if (page == 1) {
                    mDataList.clear();
                }
                // An empty or missing list leaves page unchanged. After the last page, each
                // pull-up asks for the same page again and adds nothing.
                if (list != null && list.size() > 0) {
                    mDataList.addAll(list);
                    page++;
                }
                mAdapter.notifyDataSetChanged();
                if (mDataList.isEmpty()) {
                    showNoDataLayout();
                } else {
                    showContentLayout();
                }
                // Called on both success and error so the pull indicator does not keep spinning.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // If rows are already shown, an error only shows a toast and keeps them. The full
                // error layout with its retry appears only when the list is empty.
                if (mDataList.isEmpty()) {
                    showErrorLayout(entity.getMessage());
                } else {
                    ToastUtil.showShort(entity.getMessage());
                }
                mPullToListView.onRefreshComplete();
            }
        }.setIsShowException(false));
    }
}
