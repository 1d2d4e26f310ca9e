/*
 * Shows a keyword grid above a pull-to-refresh product list for one island. On create it picks the
 * island id, loads the keywords, selects the first one and asks the presenter for page one with
 * the current sort. Tapping another keyword resets sort to "1", the price menu sets "3" or "4",
 * and pulls reload or append through the presenter, which calls back into the show methods to swap
 * the loading, content, empty and error layouts. currentSelectKeyWordEntity stays null until
 * keywords arrive, and the pull handlers and the sort menu do nothing while it is.
 */
package com.evnetro.view.business.group.product.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandKeywordEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.entity.PriceMoreEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;
import com.evnetro.view.custom.listener.OnItemClickListener;
import com.evnetro.view.custom.popuwindow.PricePopWindow;

import java.util.List;

public class SearchIslandShopActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
        SearchIslandShopView {

    private GridView mGridView;

    private SearchIslandShopAdapter mAdapter;

    private SearchIslandKeyWordAdapter mGridAdapter;

    /**
     * Keyword whose real_name is sent as the search term; null until a keyword list with at least
     * one entry arrives.
     */
    private IslandKeywordEntity currentSelectKeyWordEntity;

    private PullToRefreshRecyclerView mPullToRecyclerView;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mManager;

    private SearchIslandShopPresenter mPresenter;

    private List<IslandKeywordEntity> keywordList;

    private TextView rightView;

    /**
     * Sort code sent with each product request: "1" by default and after a keyword change, "3" or
     * "4" from the price menu; pulls reuse it so paging keeps the chosen order.
     */
    private String sort = "1";

    private PricePopWindow popWindow;

    private View errorLayout, loadingLayout, noDataLayout, NoDataBtn;

    private TextView errorTextView;

    private AnimationDrawable loadingAnim;

    private String islandId;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SearchIslandShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the island through the "islandId" extra; a blank id falls back to the logged-in
     * user's island in onCreate.
     */
    public static void startThisActivity(Context context, String islandId) {
        Intent intent = new Intent(context, SearchIslandShopActivity.class);
        intent.putExtra("islandId", islandId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("特色产品", getRightView());
        setContentView(R.layout.activity_search_island_shop);

        // Created before initData, whose keyword callback calls the presenter.
        mPresenter = new SearchIslandShopPresenter(this);

        // Defaults to the logged-in user's island, and a non-blank extra overrides it.
        islandId = UserEntity.getInstance().getUserInfo().getIslands_id();
        String id = getIntent().getStringExtra("islandId");
        if (StringUtil.isNotBlank(id)) {
            islandId = id;
        }

        // Views must be found before initData, because the keyword callback fills mGridAdapter and
        // switches layouts found here.
        assignViews();
        initPopWindow();
        initData();
    }

    private void initPopWindow() {
        popWindow = new PricePopWindow.Builder(this).create().builder();
        popWindow.setItemListener(new PricePopWindow.OnMorePopWindowItemClickListener() {
            @Override
            public void onItemClick(int position, PriceMoreEntity mEntity) {
                if (mEntity != null) {
                    int type = mEntity.getType();
                    // Type 1 maps to sort "3" and type 2 to "4"; any other type leaves sort as it
                    // was and only closes the menu. A chosen entry restarts from page one with the
                    // loading layout shown. The menu only opens once a keyword is selected, which
                    // keeps currentSelectKeyWordEntity non-null here.
                    switch (type) {
                        case 1:
                            sort = "3";
                            mPresenter.getMyOrderListPullDown(currentSelectKeyWordEntity.getReal_name(), "3", SearchIslandShopActivity.this);
                            break;
                        case 2:
                            sort = "4";
                            mPresenter.getMyOrderListPullDown(currentSelectKeyWordEntity.getReal_name(), "4", SearchIslandShopActivity.this);
                            break;
                    }
                }
                popWindow.dismiss();
            }
        });
    }

    private void initData() {

        NetClient mNetClient = ClientFactory.getInstance();
        mNetClient.addParam("islandId", islandId);

        mNetClient.send(NetApi.URL.KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get(IslandKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity client) {

                IslandKeywordListEntity mEntity = (IslandKeywordListEntity) client.getObj();
                keywordList = mEntity.getList();

                // The first keyword is marked selected and made current before the product
                // request. A null or empty list shows the no-data layout and leaves the current
                // keyword null, so pulls and the sort menu stay inert.
                if (keywordList != null && keywordList.size() > 0) {
                    keywordList.get(0).setSelect(true);
                    currentSelectKeyWordEntity = keywordList.get(0);
                    mGridAdapter.refreshData(keywordList);
                    mPresenter.getMyOrderListPullDown(currentSelectKeyWordEntity.getReal_name(), sort, SearchIslandShopActivity.this);
                } else {
                    showNoDataLayout();
                }
            }

            @Override
            public void onError(HttpClientEntity client) {
                // Shows the server message; both the retry and no-data buttons call onRetryClick,
                // which reruns this load.
                showErrorLayout(client.getMessage());
            }
        });
    }

    private void assignViews() {

        initCommonView();

        mGridView = findViewById(R.id.mGridView);
        // Starts with a null list, so the grid has zero cells until keywords arrive.
        mGridAdapter = new SearchIslandKeyWordAdapter(this, null);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This is the same list object as keywordList, so the flags set here are what
                // getView reads.
                List<IslandKeywordEntity> dataList = mGridAdapter.getDataList();
                if (dataList != null) {
                    IslandKeywordEntity mEntity = dataList.get(position);

                    // Tapping the current keyword again is ignored, keeping the list and sort as
                    // they are.
                    if (currentSelectKeyWordEntity == mEntity) return;

                    // Clearing every flag before setting one leaves exactly one cell selected.
                    for (IslandKeywordEntity entity : dataList) {
                        entity.setSelect(false);
                    }

                    mEntity.setSelect(true);
                    currentSelectKeyWordEntity = mEntity;
                    mGridAdapter.notifyDataSetChanged();

                    // Switching keyword drops any price sort and reloads page one with the default
                    // order.
                    sort = "1";
                    mPresenter.getMyOrderListPullDown(currentSelectKeyWordEntity.getReal_name(), "1", SearchIslandShopActivity.this);
                }
            }
        });

        mPullToRecyclerView = findViewById(R.id.mPullToRecyclerView);
        // BOTH lets a pull-down reload page one and a pull-up load the next page.
        mPullToRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();

        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);

        mAdapter = new SearchIslandShopAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<TkItemEntity> entities = mAdapter.getDataList();
                // The tapped position indexes the adapter's current list, the one the presenter
                // last handed in.
                GoodsDetailActivity.startThisActivity(mContext, entities.get(position));
            }
        });
    }

    private void initCommonView() {
        errorLayout = findViewById(R.id.errorLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        NoDataBtn = findViewById(R.id.NoDataBtn);
        errorTextView = findViewById(R.id.errorTextView);

        ImageView loadingImageView = findViewById(R.id.loadingImageView);
        // The cast requires the loading image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();

        View retryBtn = findViewById(R.id.retryBtn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        NoDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("按价格排序");
        rightView.setTextSize(Util.dipToPx(this, 5));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }

    @Override
    protected void onRetryClick() {
        // Reloads the keyword list from the server, selects its first entry again and fetches page
        // one with the current sort.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                // Only the title's sort label is handled here; the null check keeps the menu shut
                // until a keyword exists, since the menu listener dereferences it.
                if (v == rightView) {

                    if (currentSelectKeyWordEntity == null) return;
                    popWindow.showAsDropDown(rightView, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh must still be completed, or the pull indicator would keep spinning.
        if (currentSelectKeyWordEntity == null) { //关键字列表还没回来
            onCompleteRefresh();
            return;
        }
        mPresenter.getMyOrderListPullDown(currentSelectKeyWordEntity.getReal_name(), sort, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (currentSelectKeyWordEntity == null) {
            onCompleteRefresh();
            return;
        }
        // Load-more keeps the sort and continues from the presenter's page counter without showing
        // the loading layout.
        mPresenter.getMyOrderListLoadMore(currentSelectKeyWordEntity.getReal_name(), sort, this);
    }

    @Override
    public void refreshMyOrderListData(List<TkItemEntity> list) {
        // On page one this is the fresh result; on later pages it is the adapter's own list with
        // the new items appended.
        mAdapter.refreshData(list);
    }

    @Override
    public List<TkItemEntity> getCurrentInfoList() {
        // The presenter reads this list to append the next page onto it.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToRecyclerView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation is started from a posted Runnable instead of directly, so it runs on a
        // later message-loop turn after the layout becomes visible.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        // Each show method makes one of the four areas visible and hides the rest; while loading,
        // the product list is hidden.
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentLayout() {
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.VISIBLE);
        }

        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // Stops the animation that showLoadingLayout started.
        loadingAnim.stop();
    }

    @Override
    public void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorLayout(String text) {
        // The text is either the server's message or the presenter's "数据异常".
        errorTextView.setText(text);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.GONE);
        }

        loadingAnim.stop();
    }

}
