/*
 * Shows the order-list screen: three tabs in a ScrollIndicatorView bound to a ViewPager, plus
 * three summary amounts fetched once at creation. Each tab page is built by viewPagerAdapter with
 * its own OrderListPresenter, given the tab's status string. It also gets an anonymous
 * OrderListView that routes loaded lists into adapters and swaps the list, loading, error and
 * no-data layouts. The activity is subscribed to RefreshOrderListEvent from onCreate to onDestroy.
 * Each event calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, every
 * page is discarded and rebuilt, starting a fresh first-page load.
 */
package com.evnetro.view.business.order.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.order.OrderEntity;
import com.evnetro.entity.tk.TkOrderEntity;
import com.evnetro.entity.tk.TkOrderInfoEntity;
import com.evnetro.event.RefreshOrderListEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends SecondaryActivity implements View.OnClickListener {

    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;

    private IndicatorViewPager indicatorViewPager;

    /**
     * titles and statusArr are both indexed by tab position, so they must stay the same length;
     * getCount counts tabs from titles.length.
     */
    private String[] titles = {"导购订单", "平台订单", "换购订单"};
    private String[] statusArr = {"0", "1", "2"};

    private TextView tvShoppingPrice;
    private TextView tvCouponPrice;
    private TextView tvSales;

    /**
     * Values a caller can pass as the page extra to choose the starting tab index.
     */
    public static Integer PAGE_ALL = 0;
    public static Integer PAGE_WAIT_PAY = 1;
    public static Integer PAGE_WAIT_SEND = 2;
    public static Integer PAGE_WAIT_GET = 3;
    public static Integer PAGE_REFUND = 4;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    /**
     * The page goes into the "page" extra, which onCreate reads to pick the starting tab.
     */
    public static void startThisActivity(Context context, Integer page) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("订单列表");
        setContentView(R.layout.activity_order_list);
        Intent intent = getIntent();
        // Without the extra, the screen starts on tab 0.
        Integer page = intent.getIntExtra("page", 0);
        // findViews must run before initData, because the summary callback writes into the
        // TextViews it looks up. It must also run before setCurrentItem, which needs
        // indicatorViewPager.
        findViews();
        initData();
        // Passing false switches to the tab without the slide animation.
        indicatorViewPager.setCurrentItem(page, false);
        // Registered only after the pager exists, since onEvent calls indicatorViewPager.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RefreshOrderListEvent event) {
        // Rebuilds every page (see getItemPosition), so each tab creates a new presenter and
        // reloads its first page.
        indicatorViewPager.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps later events from reaching this destroyed activity's pager.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // One request fills all three summary amounts, each followed by "元". On error nothing is
        // set, so the TextViews keep their layout text.
        ClientFactory.getInstance().send(NetApi.URL.TK_ORDER_INFO, new HttpRequestCallBack(mContext, TypeToken.get(TkOrderInfoEntity.class)) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                TkOrderInfoEntity obj = (TkOrderInfoEntity) clientEntity.getObj();
                tvShoppingPrice.setText(obj.getTotal_profit_from_shopping() + "元");
                tvCouponPrice.setText(obj.getTotal_coupon_price() + "元");
                tvSales.setText(obj.getTotal_unreturned_sales() + "元");
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {

            }
        });
    }

    private void findViews() {
        orderIndicator = findViewById(R.id.orderIndicator);
        orderViewPager = findViewById(R.id.orderViewPager);
        tvShoppingPrice = findViewById(R.id.tvShoppingPrice);
        tvCouponPrice = findViewById(R.id.tvCouponPrice);
        tvSales = findViewById(R.id.tvSales);
        // The selected and unselected colors are the same, so only the two text sizes tell the
        // selected tab apart.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFF333333, 0xFF333333).setSize(15.400001f, 14));
        orderIndicator.setScrollBar(new ColorBar(this, 0xFF333333, 5));

        // With three pages, a limit of 2 keeps every page alive, so all three tabs are built and
        // begin loading together and are all rebuilt on each refresh.
        orderViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);

        indicatorViewPager.setAdapter(viewPagerAdapter);
    }

    IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The tab layout's root must be a TextView, because convertView is cast to one below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_order_list_top, container, false);

            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // The tab width is 1.3 times the measured text width plus 8dp. For example, 100px of
            // text on a density-2 screen gives 130 + 16 = 146px.
            int textWidth = getTextWidth(textView);
            textView.setWidth((int) (1.3f * textWidth) + dipToPix(getApplicationContext(), 8));
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A new presenter is created on every page build, given "0", "1" or "2" from statusArr
            // by position.
            final OrderListPresenter mPresenter = new OrderListPresenter(mContext, statusArr[position]);

            View view = View.inflate(mContext, R.layout.page_order_list, null);
            final PullToRefreshListView mOrderPullToListView = view.findViewById(R.id.mOrderPullToListView);
            // BOTH enables pull-down, which reloads the first page, and pull-up, which loads more.
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
            final View errorLayout = view.findViewById(R.id.errorLayout);
            final View loadingLayout = view.findViewById(R.id.loadingLayout);
            final View noDataLayout = view.findViewById(R.id.noDataLayout);
            final TextView errorTextView = view.findViewById(R.id.errorTextView);
            // Both adapters are made for every page, but only one is attached. Position 0 lists
            // TkOrderEntity rows through TkOrderListAdapter, and the other positions list
            // OrderEntity rows through OrderListAdapter. Each refresh callback below feeds only
            // its own adapter.
            final TkOrderListAdapter mTkAdapter = new TkOrderListAdapter(mContext, null);
            final OrderListAdapter mAdapter = new OrderListAdapter(mContext, null);
            if (position == 0) {
                mOrderPullToListView.setAdapter(mTkAdapter);
            } else {
                mOrderPullToListView.setAdapter(mAdapter);
            }
            // Each of the four show-methods makes exactly one of the list, loading, error and
            // no-data views visible and hides the other three.
            final OrderListView listView = new OrderListView() {
                @Override
                public void refreshMyOrderListData(List<OrderEntity> list) {
                    mAdapter.refreshData(list);
                }

                @Override
                public void refreshTkOrderListData(List<TkOrderEntity> list) {
                    mTkAdapter.refreshData(list);
                }

                @Override
                public List<OrderEntity> getCurrentInfoList() {
                    // Hands the presenter the list reference the adapter currently holds.
                    return mAdapter == null ? null : mAdapter.getDataList();
                }

                @Override
                public List<TkOrderEntity> getTkOrderCurrentInfoList() {
                    return mTkAdapter == null ? null : mTkAdapter.getDataList();
                }

                @Override
                public void onCompleteRefresh() {
                    // Stops the pull-to-refresh indicator that a pull gesture started.
                    mOrderPullToListView.onRefreshComplete();
                }

                @Override
                public void showContentLayout() {
                    mOrderPullToListView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                }

                @Override
                public void showLoadingLayout() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

                @Override
                public void showErrorLayout(String msg) {
                    errorTextView.setText(msg);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

                @Override
                public void showNoDataLayout() {
                    noDataLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

            };
            // The first load starts as soon as the page is built. The retry button, the no-data
            // button and pull-down all repeat this same first-page call, while pull-up calls
            // getMyOrderListLoadMore.
            mPresenter.getMyOrderListPullDown(listView);
            view.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getMyOrderListPullDown(listView);
                }
            });
            view.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getMyOrderListPullDown(listView);
                }
            });

            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getMyOrderListPullDown(listView);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getMyOrderListLoadMore(listView);
                }
            });
            return view;
        }

        // Returns bounds.left + bounds.width(), the right edge of the text's drawn bounds, so any
        // leading offset is included; a null view gives 0.
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.left + bounds.width();
        }

        // Converts dp to pixels with the screen's display metrics; the int cast drops any
        // fraction.
        public int dipToPix(Context context, int dpValue) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        }

        @Override
        public int getItemPosition(Object object) {
            //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
            // 表示数据没变化不用更新.notifyDataChange的时候重新调用getViewForPage
            return PagerAdapter.POSITION_NONE;
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRetryClick() {

    }
}
