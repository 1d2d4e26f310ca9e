/*
 * Shows the user's saved delivery addresses fetched from the server and lets them pick one. A
 * tapped row is broadcast as a ChoseAddressEvent carrying the address id, and then the screen
 * closes. A pull-down refresh reruns the same fetch, and so does a RefreshAddressEvent, which the
 * adapter and AddAddressActivity post after a delete, a set-default, an add or an edit. The
 * activity is registered on EventBus at the end of onCreate and unregistered in onDestroy.
 */
package com.evnetro.view.business.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.AddressEntity;
import com.evnetro.entity.AddressListEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.ChoseAddressEvent;
import com.evnetro.event.RefreshAddressEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.address.add.AddAddressActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;
import com.evnetro.view.custom.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择收货地址的Activity
 */
public class ChoseAddressActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private Button btAddAddress;
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private ChoseAddressAdapter mAdapter;

    /**
     * Starts with no extras, because the chosen address goes back through EventBus rather than as
     * an activity result.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ChoseAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择地址");
        setContentView(R.layout.activity_chose_address);
        // findViews must run before initData, because the request callbacks use mAdapter and
        // mPullToRecyclerView.
        findViews();
        initData();
        // From here until onDestroy, every RefreshAddressEvent that is posted triggers another
        // fetch.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the whole list and replaces the adapter's data on success. Both outcomes end the
     * refresh so the pull-to-refresh indicator stops even when the request fails.
     */
    private void initData() {
        ClientFactory.getInstance().send(NetApi.URL.GET_ADDRESS_LIST, new HttpRequestCallBack(this, TypeToken.get(AddressListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                AddressListEntity addressListEntity = (AddressListEntity) entity.getObj();
                // The adapter keeps this list reference as its data. A null list shows zero rows,
                // because getItemCount treats null as empty.
                mAdapter.refreshData(addressListEntity.getList());
                mPullToRecyclerView.onRefreshComplete();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
                mPullToRecyclerView.onRefreshComplete();
            }
        });
    }

    private void findViews() {
        mPullToRecyclerView = findViewById(R.id.mPullToRecyclerView);
        btAddAddress = findViewById(R.id.btAddAddress);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // Starts with a null list, so the recycler shows nothing until the first response arrives.
        mAdapter = new ChoseAddressAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mPullToRecyclerView.setOnRefreshListener(this);
        btAddAddress.setOnClickListener(this);
        // This must be set before any rows are created, because each holder keeps the listener it
        // is given at creation.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position is the holder's layout position and is used as an index into the
                // list the adapter is currently showing.
                AddressEntity addressEntity = mAdapter.getDataList().get(postion);
                // The numeric id becomes a string by concatenation; for example, id 12 is posted
                // as "12".
                EventBus.getDefault().post(new ChoseAddressEvent(addressEntity.getId() + ""));
                finish();
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btAddAddress:
                AddAddressActivity.startThisActivity(this);
                break;
        }
    }

    /**
     * Reloads from the server instead of patching the list, so row contents and default flags
     * always match the server.
     */
    @Subscribe
    public void onEvent(RefreshAddressEvent refreshAddressEvent) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
