/*
 * Shows goods search results for one keyword in a pull-to-refresh list. Three tabs choose default
 * order, sales order, or a filter popup. Each tab tap, retry or popup confirm rewrites the sort
 * and filter fields and asks the presenter for page one, while pull-up asks it for the next page.
 * The presenter answers through the SearchShopDetailView methods, which switch between the
 * loading, content, empty and error layouts and hand list data to the adapter. The sort and filter
 * fields are shared state that every request reads, so they must be set before the request is
 * made.
 */
package com.evnetro.view.business.search.shopDetail;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.NetApi;
import com.evnetro.utils.MoneyUtils;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;
import com.evnetro.view.custom.listener.OnItemClickListener;

import java.util.List;

/**
 * Serves as the click listener and refresh listener for its own views, and as the view that the
 * presenter drives.
 */
public class SearchShopDetailActivity extends SecondaryActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, SearchShopDetailView {
    /**
     * These are tab indexes for selectTab, not view ids.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    public static final int TAB_3 = 2;
    private View llTopView;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;

    private ImageView ivSale;

    private PullToRefreshRecyclerView mPullToRecyclerView;
    private RecyclerView mRecyclerView;

    private TextView tvSearch;

    /**
     * These are request parameters, and an empty string means no sort or filter. categoryId,
     * isNew, isHot, isRecommend and produceAreaId come only from the launching intent.
     */
    private String searchKey;
    private String categoryId;
    private String isNew;
    private String isHot;
    private String isRecommend;
    private String sortBy;
    private String sortOp;
    private String price;
    private String produceAreaId;
    private String isFreePostage;
    private LinearLayoutManager mManager;
    private SearchShopDetailAdapter mAdapter;
    private SearchShopDetailPresenter mPresenter;
    private View rootView;

    private View loadingLayout;
    private View errorLayout;
    private View noDataLayout;
    private View NoDataBtn;
    private AnimationDrawable loadingAnim;
    private TextView errorTextView;
    /**
     * The popup is an inner class, so it reads and writes the fields above directly.
     */
    private SearchDetailPopupWindow popupWindow;
    /**
     * The handler is created with the activity, and the popup uses it to post background updates
     * to the queue of the thread that created the activity.
     */
    private Handler mHandler = new Handler();

    /**
     * Puts only the keyword extra, so the category and flag extras read in onCreate are null when
     * the screen is opened this way.
     */
    public static void startThisActivity(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchShopDetailActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_search_shop_detail);

        // These extras are read once here. onNewIntent re-reads only searchKey.
        searchKey = getIntent().getStringExtra("searchKey");
        categoryId = getIntent().getStringExtra("categoryId");
        isNew = getIntent().getStringExtra("isNew");
        isHot = getIntent().getStringExtra("isHot");
        isRecommend = getIntent().getStringExtra("isRecommend");
        produceAreaId = getIntent().getStringExtra("produceAreaId");

        goneTitleLayout();
        // The presenter must exist and findViews must run before initData. initData loads at once,
        // and the presenter immediately calls showLoadingLayout, which uses the layouts that
        // initCommonView finds.
        mPresenter = new SearchShopDetailPresenter(this);
        findViews();
        initData();

    }

    @Override
    protected void onRetryClick() {
        // Both the retry button and the no-data button land here. Any sort or filter is dropped
        // and the default tab reloads.
        initData();
    }

    private void initData() {
        // Resets sort and filter to their defaults, then reloads through tab one.
        sortBy = "";
        sortOp = "";//asc desc
        price = "";
        isFreePostage = "";//0不包邮  1 包邮
        selectTab(TAB_1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. Only the keyword is
        // re-read, so the filter extras from the first intent stay in effect.
        setIntent(intent);
        searchKey = getIntent().getStringExtra("searchKey");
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
        ivSale = findViewById(R.id.ivSale);
        mPullToRecyclerView = findViewById(R.id.mPullToRecyclerView);
        // BOTH lets the list fire the pull-down callback for refresh and the pull-up callback for
        // load-more on this activity.
        mPullToRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRecyclerView.getRefreshableView();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter starts with no list and reports zero rows until refreshData supplies one.
        mAdapter = new SearchShopDetailAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, which the presenter either replaces
                // or appends to.
                SearchDetailEntity entity = mAdapter.getDataList().get(position);
                // Opens the goods detail web page, passing the entity id as the goodsId query
                // parameter.
                WebViewActivity.startThisActivity(SearchShopDetailActivity.this, "", NetApi.H5.DETAIL + "?goodsId=" + entity.getId());
            }
        });
        // The popup is built once and reused, and showFilterPopup toggles it between shown and
        // hidden.
        popupWindow = new SearchDetailPopupWindow(this);

        tvSearch.setText(searchKey);
        findViewById(R.id.rlSearch).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTab1.setOnClickListener(this);
        findViewById(R.id.llTab2).setOnClickListener(this);
        findViewById(R.id.llTab3).setOnClickListener(this);

        // Must run after rootView is found, because it looks up every state layout inside it.
        initCommonView();
    }

    /**
     * 初始化： 1、加载 2、网络错误 3、没有数据
     */
    private void initCommonView() {
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        NoDataBtn = rootView.findViewById(R.id.NoDataBtn);

        errorTextView = rootView.findViewById(R.id.errorTextView);
        ImageView loadingImageView = rootView.findViewById(R.id.loadingImageView);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws.
        loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();

        View retryBtn = rootView.findViewById(R.id.retryBtn);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.rlSearch:
                SearchActivity.startThisActivity(SearchShopDetailActivity.this);
                break;
            case R.id.tvTab1:
                // Tab one clears all sorting and filtering.
                sortBy = "";
                sortOp = "";//asc desc
                price = "";
                isFreePostage = "";//0不包邮  1 包邮
                selectTab(TAB_1);
                break;
            case R.id.llTab2:
                sortBy = "sale_number";
                // Each tap flips the direction, and the first tap from the empty starting value
                // gives asc. Example: empty becomes asc with the down arrow, then desc with the up
                // arrow, then asc again. Tabs one and three clear the value to empty, so the next
                // tap here starts at asc again.
                sortOp = sortOp.equals("asc") ? "desc" : "asc";// asc, desc
                price = "";
                isFreePostage = "";//0不包邮  1 包邮
                ivSale.setBackgroundResource(sortOp.equals("asc") ? R.drawable.icon_down_arr : R.drawable.icon_up_arr);
                selectTab(TAB_2);
                break;
            case R.id.llTab3:
                // Tab three first loads unsorted, unfiltered results and then opens the popup
                // under the top bar. Confirming in the popup sends a second request with the
                // chosen price and postage filters.
                sortBy = "";
                sortOp = "";//asc desc
                price = "";
                isFreePostage = "";//0不包邮  1 包邮
                selectTab(TAB_3);
                popupWindow.showFilterPopup(llTopView);
                break;
        }
    }

    // 1 综合 2 销量 3 价格
    private void selectTab(int index) {
        // All three tabs are cleared before one is selected, so exactly one tab shows as selected.
        // An index outside the three cases selects none, but a load still happens.
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        switch (index) {
            case TAB_1:
                tvTab1.setSelected(true);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                break;
            case TAB_3:
                tvTab3.setSelected(true);
                break;
        }

        // Always restarts at page one and shows the loading layout, using whatever field values
        // the caller has just set.
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down also goes through the loading layout, which hides the list until the
        // response arrives.
        mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Sends the same fields, so the next page keeps the current sort and filters. The
        // presenter keeps track of the page number.
        mPresenter.getMyOrderListLoadMore(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, this);
    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> infoList) {
        // The list is stored as given. The presenter passes either a fresh first page or the
        // current list with the new page appended.
        mAdapter.refreshData(infoList);
    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's own list, so the presenter's addAll changes it in place before the
        // rebind.
        return mAdapter.getDataList();
    }

    @Override
    public void onCompleteRefresh() {
        // Stops the pull indicator. The presenter calls this after every response, whether it
        // succeeded or failed.
        mPullToRecyclerView.onRefreshComplete();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The animation start is deferred with post so that it runs after the loading view has
        // been attached and laid out.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                loadingAnim.start();
            }
        });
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
        // Stops the frames that showLoadingLayout started.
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
    public void showErrorLayout(String message) {
        // The message is either the server's error text or the presenter's fixed text for a
        // missing body.
        errorTextView.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (mPullToRecyclerView != null) {
            mPullToRecyclerView.setVisibility(View.GONE);
        }
        loadingAnim.stop();
    }


    /**
     * A full-screen filter popup holding a free-postage flag and a price range. Confirming writes
     * the activity's price and isFreePostage fields and triggers a reload.
     */
    public class SearchDetailPopupWindow extends PopupWindow {
        private Context context;
        private View contentView;// 整个布局

        private View goodsNoView;


        public SearchDetailPopupWindow(Activity context) {
            this.context = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.popup_search_detail, null);

            goodsNoView = contentView.findViewById(R.id.popup_goods_noview);
            final TextView tvFlag = contentView.findViewById(R.id.tvFlag);
            final EditText etSmall = contentView.findViewById(R.id.etSmall);
            final EditText etTall = contentView.findViewById(R.id.etTall);

            TextView tvReset = contentView.findViewById(R.id.tvReset);
            TextView tvConfirm = contentView.findViewById(R.id.tvConfirm);

            tvFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state holds the flag's value. The posted runnable updates the
                    // background after this click handler returns.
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
                    // Reset clears the flag and both price boxes and closes the popup without
                    // reloading. The activity fields keep their last values until the next confirm
                    // or tab tap.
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
                    // The flag yields only "1" or an empty string, so "0" is never sent from here.
                    isFreePostage = tvFlag.isSelected() ? "1" : "";
                    String priceSmall = etSmall.getText().toString();
                    String priceTall = etTall.getText().toString();
                    // Builds a range string joined by a dash, with each bound passed through
                    // MoneyUtils.yuanToFen first. Example: both boxes filled gives low-high, only
                    // the lower box gives low-, only the upper box gives -high, and both empty
                    // gives an empty string.
                    if (!priceSmall.isEmpty() && !priceTall.isEmpty()) {
                        price = MoneyUtils.yuanToFen(priceSmall) + "-" + MoneyUtils.yuanToFen(priceTall);
                    } else if (!priceSmall.isEmpty()) {
                        price = MoneyUtils.yuanToFen(priceSmall) + "-";
                    } else if (!priceTall.isEmpty()) {
                        price = "-" + MoneyUtils.yuanToFen(priceTall);
                    } else {
                        price = "";
                    }
                    // sortBy and sortOp are left untouched here. After a tab three tap they are
                    // empty, so the filtered list comes back unsorted.
                    mPresenter.getMyOrderListPullDown(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, SearchShopDetailActivity.this);
                    dismiss();
                }
            });

            // A tap on this part of the layout closes the popup.
            goodsNoView.setOnClickListener(new CancelOnClickListener());
            // Every key event is consumed, and only a back key press closes the popup.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)
                            && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        dismiss();
                    }
                    return true;
                }
            });
            setContentView(contentView);

            // The popup fills the parent in both directions and has a transparent background. It
            // is focusable so it receives the back key, and outside touches do not close it.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            this.setBackgroundDrawable(dw); // 设置弹出窗体的背景
            this.setFocusable(true);// 设置弹出窗体可获得焦点
            this.setOutsideTouchable(false);
            this.update();
        }

        /**
         * Follows the same back-key rule as the content view's listener, and also replaces the
         * stored context with the one passed in.
         */
        public boolean onKeyDown(Context mContext, int keyCode, KeyEvent event) {
            this.context = mContext;
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_BACK)) {
                dismiss();
            }
            return true;
        }


        public class CancelOnClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }

        public void showFilterPopup(View parent) {
            // Works as a toggle: it shows the popup below parent when hidden and closes it
            // otherwise.
            if (!isShowing()) {
                // 以下拉方式显示popupwindow
                showAsDropDown(parent);
            } else {
                dismiss();
            }
        }

    }

}
