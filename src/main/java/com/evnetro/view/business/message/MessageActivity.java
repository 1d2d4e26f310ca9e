/*
 * Paged message list on a pull-to-refresh ListView. Pulling down or retrying reloads from page 1,
 * and pulling up requests the next page of 20. The shared page counter advances only when a
 * response brings items, so after an empty page the next pull-up asks for the same page again. The
 * adapter is built over mDataList and notified after each success. An empty list shows the no-data
 * layout, and errors show the error layout only while nothing is loaded.
 */
package com.evnetro.view.business.message;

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
import com.evnetro.entity.MessageEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MessageActivity extends SecondaryActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mPullToListView;
    /**
     * Handed to the adapter; cleared for page 1 and appended to for later pages.
     */
    private List<MessageEntity> mDataList = new ArrayList<>();
    private MyBaseAdapter<MessageEntity> mAdapter;
    /**
     * The next page to request, starting at 1; retry and pull-down reset it to 1.
     */
    private int page = 1;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleView("我的消息");
        mPullToListView = findViewById(R.id.mPullToListView);
        // Mode.BOTH enables both pull-down refresh and pull-up loading.
        mPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToListView.setOnRefreshListener(this);
        mAdapter = new MyBaseAdapter<MessageEntity>(this, mDataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused when given and item_message is inflated otherwise; the
                // three text views are looked up by id on every bind.
                View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_message, null);
                MessageEntity entity = getItem(position);
                ((TextView) view.findViewById(R.id.tvType)).setText(entity.getTitle());
                ((TextView) view.findViewById(R.id.tvDesc)).setText(entity.getContent());
                ((TextView) view.findViewById(R.id.tvTime)).setText(entity.getDate_time());
                return view;
            }
        };
        mPullToListView.setAdapter(mAdapter);
        // The first load goes through onRetryClick, so it starts at page 1 behind the loading
        // layout.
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
        // Unlike retry, this keeps the current layout, and the old rows stay until the page-1
        // response clears them.
        page = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Uses page as the last successful response left it: after page 1 returned items, this
        // requests page 2.
        getList();
    }

    private void getList() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page + "");
        client.addParam("pageSize", "20");
        client.send(NetApi.URL.MESSAGE, new HttpRequestCallBack(this, false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                List<MessageEntity> list = (List<MessageEntity>) JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                        new TypeToken<List<MessageEntity>>() {
                        }.getType(), "list");
                // page is checked when the response arrives, so only a page-1 response replaces
                // the list.
                if (page == 1) {
                    mDataList.clear();
                }
                if (list != null && list.size() > 0) {
                    mDataList.addAll(list);
                    // For example, page 1 with 20 items moves page to 2, while an empty or
                    // unparsable list leaves it unchanged.
                    page++;
                }
                mAdapter.notifyDataSetChanged();
                if (mDataList.isEmpty()) {
                    showNoDataLayout();
                } else {
                    showContentLayout();
                }
                // onRefreshComplete is called in both onSuccess and onError, so the pull indicator
                // stops either way.
                mPullToListView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // When rows are already shown, an error only shows a toast and keeps the list
                // visible.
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
