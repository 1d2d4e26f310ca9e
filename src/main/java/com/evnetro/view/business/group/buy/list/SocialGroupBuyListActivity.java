/*
 * Shows a two-tab screen of group-buy listings, where each tab is a pull-to-refresh list driven by
 * its own presenter. The indicator adapter builds a label and a page for each position. Each page
 * wires an anonymous view implementation to its list, overlay layouts and adapter, then asks its
 * presenter for the first page at once. The tab position picks the status value passed to the
 * presenter, so tab 0 loads with "1" and tab 1 loads with "2". The activity listens on EventBus
 * from onCreate to onDestroy and closes itself when a group payment succeeds.
 */
package com.evnetro.view.business.group.buy.list;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.event.PayGroupSuccessEvent;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SocialGroupBuyListActivity extends SecondaryActivity implements View.OnClickListener {
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SocialGroupBuyListActivity.class));
    }


    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;
    private String[] titles = new String[]{"出让花谷", "无主花谷"};
    /**
     * Indexed in step with titles: the value at a tab's position is the withMaster filter its
     * presenter sends, so both arrays must keep the same length.
     */
    private String[] statusArr = new String[]{
            "1", "2"
    };
    private IndicatorViewPager indicatorViewPager;

    /**
     * getCount comes from titles, so adding a tab needs a matching entry in statusArr, which
     * getViewForPage reads by the same position.
     */
    IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_order_list_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Widens the tab to 1.3 times the measured text plus 8dp of padding. For example,
            // 100px of text on a 2.0-density screen gives 130 + 16 = 146px.
            textView.setWidth(((int) (getTextWidth(textView) * 1.3f)) + dipToPix(getApplicationContext(), 8));
            return convertView;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text,
                    0,
                    text.length(),
                    bounds);
            // Adding left to width gives the right edge of the drawn glyphs, so any leading offset
            // is counted in the width.
            return bounds.left + bounds.width();
        }

        public int dipToPix(
                Context context,
                int dip) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // Each call builds a fresh presenter and list, so the page's paging state lives only
            // as long as this page view.
            final SocialGroupBuyListPresenter mPresenter = new SocialGroupBuyListPresenter(mContext, statusArr[position]);
            View retView = View.inflate(mContext, R.layout.page_group_buy_list, null);
            final PullToRefreshListView mOrderPullToListView = retView.findViewById(R.id.mOrderPullToListView);
            // BOTH enables pull-down, which reloads from page one, and pull-up, which fetches the
            // next page.
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
            final View errorLayout = retView.findViewById(R.id.errorLayout);
            final View loadingLayout = retView.findViewById(R.id.loadingLayout);
            final View noDataLayout = retView.findViewById(R.id.noDataLayout);
            final TextView errorTextView = retView.findViewById(R.id.errorTextView);
            // Starts with no data, which the adapter reports as zero rows until the first response
            // arrives.
            final SocialGroupBuyListAdapter mAdapter = new SocialGroupBuyListAdapter(mContext, null);
            mOrderPullToListView.setAdapter(mAdapter);
            // Bridges presenter callbacks to this page's widgets. Each of the four show methods
            // makes one of the list, loading, error and no-data layouts visible and hides the
            // other three.
            final SocialGroupBuyListView view = new SocialGroupBuyListView() {
                @Override
                public void refreshMyOrderListData(List<GroupBuyItemEntity> groupBuyList) {
                    mAdapter.refreshData(groupBuyList);
                }

                @Override
                public List<GroupBuyItemEntity> getCurrentInfoList() {
                    if (mAdapter == null) {
                        return null;
                    }

                    return mAdapter.getDataList();
                }

                @Override
                public void onCompleteRefresh() {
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
                public void showErrorLayout(String errorMsg) {
                    errorTextView.setText(errorMsg);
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
            // Loads the first page as soon as the page is built, so each tab starts fetching when
            // the pager creates it.
            mPresenter.getListPullDown(view);
            // The error and no-data buttons both retry with a full reload from page one, which
            // also brings back the loading layout.
            retView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mPresenter.getListPullDown(view);
                }
            });
            retView.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mPresenter.getListPullDown(view);
                }
            });
            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getListPullDown(view);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Load-more keeps the presenter's current page counter and does not switch to
                    // the loading layout, so the existing rows stay on screen while it fetches.
                    mPresenter.getListLoadMore(view);
                }
            });

            return retView;
        }

        /**
         * getItemPosition重写该方法，不然viewPager.setAdapter()不会刷新数据
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("购买花谷");
        setContentView(R.layout.activity_social_group_buy_list);
        findViews();
        initData();
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // Closes the list once a group payment succeeds elsewhere in the app.
        finish();
    }

    private void findViews() {
        orderIndicator = findViewById(R.id.orderIndicator);
        orderViewPager = findViewById(R.id.orderViewPager);

        // Selected and unselected tabs differ in text colour and size. The bar under the selected
        // tab uses the main yellow colour at height 5.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFFFF9600, 0xFF9B9B9B).setSize(15.400001f, 14f));
        orderIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_yellow), 5));
        // With only two pages, a limit of 2 keeps both built, so switching tabs does not recreate
        // a page and re-run its first load.
        orderViewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);
        indicatorViewPager.setAdapter(viewPagerAdapter);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRetryClick() {

    }
}
