/*
 * Shows a paged, sortable list of search results for a key passed in through the Intent, and can
 * first ask the server whether clipboard text points to a single item to open directly. onCreate
 * reads the searchKey, source and titleName extras. The current sort and price filters live in
 * fields and are passed with the key and source to SearchDetailPresenter. The presenter calls back
 * through the SearchDetailView methods to fill the adapter and switch between the loading,
 * content, empty and error layouts. Tab clicks and pull-down reload page one, pull-up appends the
 * next page, and the inner filter popup rewrites price and reloads.
 */
package com.evnetro.view.business.search.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.tk.TkGoodsDetailEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.business.goods.detail.GoodsDetailActivity;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.util.List;

public class SearchDetailActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SearchDetailView {

    /**
     * Indices given to selectTab to choose which tab label is highlighted; they do not set the
     * sort value themselves.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    public static final int TAB_4 = 3;

    private View rootView;
    private View llTopView;

    private TextView tvSearch;
    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;

    private SearchDetailPopupWindow popupWindow;

    private View rlSearch;

    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    private ImageView ivSale;

    private LinearLayoutManager mManager;
    private SearchDetailAdapter mAdapter;
    private String searchKey;
    private String source;
    private String titleName;

    /**
     * Sent as-is with every list request: onClick sets sort to "1" through "4" or "", and the
     * filter popup builds price as "min~max", "min~", "~max" or "".
     */
    private String sort;
    private String price;

    /**
     * Created when the activity is constructed; the popup uses it to defer background changes
     * until after the selected state has been toggled.
     */
    private Handler mHandler = new Handler();
    private SearchDetailPresenter mPresenter;

    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private TextView errorTextView;
    private AnimationDrawable loadingAnim;
    private View NoDataBtn;

    /**
     * Sends searchKey to GET_GOODS_DETAIL. A response whose type is "1" is copied into a
     * TkItemEntity and opens the goods page; any other type, and any request error, opens this
     * list screen with the same key and source instead.
     */
    public static void startThisActivityByClipboard(final Context context, final String searchKey, final String source) {
        NetClient client = ClientFactory.getInstance();
        client.addBodyParam("searchKey", searchKey);
        client.send(NetApi.TK.GET_GOODS_DETAIL, new HttpRequestCallBack(context, TypeToken.get(TkGoodsDetailEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TkGoodsDetailEntity entity = (TkGoodsDetailEntity) httpClientEntity.getObj();

                if (entity.getType().equals("1")) {//商品详情
                    TkItemEntity itemEntity = new TkItemEntity();
                    itemEntity.setItemId(entity.getGood_id());
                    itemEntity.setTitle(entity.getGood_title());
                    itemEntity.setPictUrl(entity.getGood_pic());
                    itemEntity.setCouponPrice(entity.getQuan_price());
                    // origin_price becomes currentPrice and current_price becomes
                    // afterCouponPrice, matching how the adapter shows the struck-through original
                    // price and the final price.
                    itemEntity.setCurrentPrice(entity.getOrigin_price());
                    itemEntity.setAfterCouponPrice(entity.getCurrent_price());
                    itemEntity.setHashrate(entity.getHashrate());
                    itemEntity.setLittle_bee_profit_price(entity.getLittle_bee_profit_price());
                    itemEntity.setProfit_price(entity.getProfit_price());
                    GoodsDetailActivity.startThisActivity(context, itemEntity);
                }
                else {//搜索列表
                    SearchDetailActivity.startThisActivity(context, searchKey, source);
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                SearchDetailActivity.startThisActivity(context, searchKey, source);
            }
        });
    }

    /**
     * An empty titleName makes onCreate show the search bar rather than a title.
     */
    public static void startThisActivity(final Context context, final String key, final String source) {
        startThisActivity(context, key, source, "");
    }

    public static void startThisActivity(final Context context, final String key, final String source, String titleName) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("searchKey", key);
        intent.putExtra("source", source);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    /**
     * 获得http地址：过滤文字
     */
    private static String getHttpUrl(String url) {
        // Keeps the text from the first "http" up to the last space in the whole string. For
        // example, "ab httpX cd" gives start 3 and last space 8, so the result is "httpX". Text
        // with no space is kept to its end, and text without "http" yields "".
        int httpStart = url.indexOf("http");
        if (httpStart == -1) {//没有网址
            return "";
        }

        int httpEnd = url.lastIndexOf(" ");
        if (httpEnd == -1) {//文末没有文字
            httpEnd = url.length();
        }
        return url.substring(httpStart, httpEnd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        searchKey = getIntent().getStringExtra("searchKey");
        source = getIntent().getStringExtra("source");
        titleName = getIntent().getStringExtra("titleName");

        findViews();
        // An empty title means search mode, with the search bar visible and the base title hidden.
        // Otherwise the search bar is hidden and titleName is shown as the screen title.
        if (titleName.isEmpty()) {
            llTopView.setVisibility(View.VISIBLE);
            goneTitleLayout();
        }
        else {
            llTopView.setVisibility(View.GONE);
            setTitleView(titleName);
        }
        // Must exist before initData, because selectTab sends the first request through it.
        mPresenter = new SearchDetailPresenter(this);
        initData();
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    /**
     * Shared by create, retry and new-intent: it clears both filters and selects tab 1, which
     * loads page one with sort "". Clicking tab 1 later sends sort "1".
     */
    private void initData() {
        sort = "";
        price = "";

        selectTab(TAB_1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so the getIntent calls below read the new extras. titleName
        // is not read again, so the top-bar mode chosen in onCreate stays.
        setIntent(intent);
        searchKey = getIntent().getStringExtra("searchKey");
        source = getIntent().getStringExtra("source");
        if (tvSearch != null) {
            tvSearch.setText(searchKey);
        }
        initData();
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        llTopView = findViewById(R.id.llTopView);

        tvSearch = findViewById(R.id.tvSearch);

        tvTab1 = findViewById(R.id.tvTab1);
        tvTab2 = findViewById(R.id.tvTab2);
        tvTab3 = findViewById(R.id.tvTab3);
        tvTab4 = findViewById(R.id.tvTab4);
        ivSale = findViewById(R.id.ivSale);

        mPullToRecyclerView = findViewById(R.id.mPullToRecyclerView);
        // BOTH enables pull-down, which goes to onPullDownToRefresh and reloads, and pull-up,
        // which goes to onPullUpToRefresh and loads more.
        mPullToRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // Starts with no list; getItemCount reports 0 until the presenter calls
        // refreshMyOrderListData.
        mAdapter = new SearchDetailAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position comes from getLayoutPosition and indexes the adapter's current
                // list.
                List<TkItemEntity> dataList = mAdapter.getDataList();
                GoodsDetailActivity.startThisActivity(mContext, dataList.get(postion));
            }
        });

        popupWindow = new SearchDetailPopupWindow(this);

        tvSearch.setText(searchKey);

        rlSearch = findViewById(R.id.rlSearch);

        rlSearch.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTab1.setOnClickListener(this);
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);
        findViewById(R.id.llTab4).setOnClickListener(this);

        initCommonView();
    }

    private void initCommonView() {
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        NoDataBtn = rootView.findViewById(R.id.NoDataBtn);
        errorTextView = rootView.findViewById(R.id.errorTextView);
        ImageView loadingImageView = rootView.findViewById(R.id.loadingImageView);
        // The cast requires the loading image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();
        // Both the retry and the no-data buttons go through onRetryClick, which resets the filters
        // and reloads page one.
        rootView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTab1:
                sort = "1";
                price = "";
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                sort = "2";
                price = "";
                selectTab(TAB_2);
                break;
            case R.id.llTab3:
                // Sales tab toggles: from any other sort the first click gives "3", the next "4",
                // then "3" again. The arrow shows down for "3" and up for "4".
                sort = sort.equals("3") ? "4" : "3";
                price = "";
                ivSale.setBackgroundResource(sort.equals("3") ? R.mipmap.icon_down_arr : R.mipmap.icon_up_arr);
                selectTab(TAB_3);
                break;
            // Clears both filters, reloads, then opens or closes the filter popup under the top
            // bar; confirming in the popup sets price while keeping sort empty.
            case R.id.llTab4:
                sort = "";
                price = "";
                selectTab(TAB_4);
                popupWindow.showFilterPopup(llTopView);
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.rlSearch:
                SearchActivity.startThisActivity(this, searchKey);
                break;
        }
    }

    /**
     * Clears all four highlights before marking one. Every tab change triggers a fresh page-one
     * request with the current field values.
     */
    private void selectTab(int which) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        tvTab4.setSelected(false);
        switch (which) {
            case TAB_1:
                tvTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                break;
            case TAB_4:
                tvTab4.setSelected(true);
                break;
        }
        mPresenter.getMyOrderListPullDown(searchKey, sort, price, source, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The presenter resets to page one and shows the loading layout.
        mPresenter.getMyOrderListPullDown(searchKey, sort, price, source, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Requests the presenter's current page number without the loading layout, so the
        // presenter appends the results to the shown list.
        mPresenter.getMyOrderListLoadMore(searchKey, sort, price, source, this);
    }

    @Override
    public void refreshMyOrderListData(List<TkItemEntity> list) {
        mAdapter.refreshData(list);
    }

    @Override
    public List<TkItemEntity> getCurrentInfoList() {
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        mPullToRecyclerView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Starting the animation is posted to the view so it runs on a later pass of the main
        // loop, after the visibility change.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // The list view is hidden whenever a full-screen state such as loading, empty or error is
        // shown, and shown again only by showContentLayout.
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
    public void showErrorLayout(String errorInfo) {
        errorTextView.setText(errorInfo);
        errorLayout.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.GONE);
        }
        loadingAnim.stop();
    }

    /**
     * Inner, non-static class: the confirm button writes the activity's price field and calls its
     * presenter with the activity's searchKey, sort and source.
     */
    public class SearchDetailPopupWindow extends PopupWindow {
        private Context context;
        private View goodsNoView;
        private View contentView;

        public SearchDetailPopupWindow(Activity context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_search_detail, null);

            goodsNoView = contentView.findViewById(R.id.popup_goods_noview);

            final TextView tvFlag = contentView.findViewById(R.id.tvFlag);
            TextView tvReset = contentView.findViewById(R.id.tvReset);
            TextView tvConfirm = contentView.findViewById(R.id.tvConfirm);
            final EditText etSmall = contentView.findViewById(R.id.etSmall);
            final EditText etTall = contentView.findViewById(R.id.etTall);

            tvFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selected state at once, then posts the background swap so it
                    // reads the already-flipped state.
                    tvFlag.setSelected(!tvFlag.isSelected());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });
                }
            });

            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the flag and both inputs and closes the popup. It neither
                    // changes price nor reloads, so the last confirmed range stays in effect until
                    // the next confirm or tab click.
                    tvFlag.setSelected(false);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvFlag.setBackgroundResource(tvFlag.isSelected() ? R.drawable.goods_attr_selected_shape : R.drawable.goods_attr_unselected_shape);
                        }
                    });

                    etSmall.setText("");
                    etTall.setText("");

                    dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String small = etSmall.getText().toString();
                    String tall = etTall.getText().toString();
                    // Examples: "10" and "50" give "10~50", only "10" gives "10~", only "50" gives
                    // "~50", and both empty give "".
                    if (!small.isEmpty() && !tall.isEmpty()) {
                        price = small + "~" + tall;
                    }
                    else if (!small.isEmpty()) {
                        price = small + "~";
                    }
                    else if (!tall.isEmpty()) {
                        price = "~" + tall;
                    }
                    else {
                        price = "";
                    }

                    // Reloads from page one with the new price, while sort stays as tab 4 left it.
                    mPresenter.getMyOrderListPullDown(searchKey, sort, price, source, SearchDetailActivity.this);

                    dismiss();
                }
            });

            goodsNoView.setOnClickListener(new CancelOnClickListener());

            // Consumes every key, returning true, and closes the popup on a back-key press.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

            // Full screen with a transparent background. Focusable so the inputs receive typing
            // and the back key; outside touches do not dismiss it, so the goodsNoView click
            // handler closes it instead.
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new ColorDrawable(0));
            setFocusable(true);
            setOutsideTouchable(false);
            update();
        }

        /**
         * Closes the popup on a back-key press and reports every key as handled.
         */
        public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
            this.context = context;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
            }
            return true;
        }

        /**
         * Acts as a toggle: a second call while the popup is shown closes it.
         */
        public void showFilterPopup(View tagerView) {
            if (!isShowing()) {
                // 以下拉方式显示popupwindow
                showAsDropDown(tagerView);
            }
            else {
                dismiss();
            }
        }

        public class CancelOnClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }

    }

}
