/*
 * Shows the groups a user can join as two swipeable tabs, one per status value, where each page
 * gets its own presenter, list adapter and view callbacks when the pager adapter builds it. As
 * each page is built, its presenter and view are stored in maps keyed by page position, and a
 * first page-one load starts at once. Later, the search icon looks up the current tab's pair in
 * those maps. Pull-down reloads from page one and pull-up appends the next page. The activity
 * registers with EventBus in onCreate and finishes itself when a JoinGroupEvent arrives.
 */
package com.evnetro.view.business.group.join;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.event.JoinGroupEvent;
import com.evnetro.view.custom.EditTextWithDel;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 加入花谷列表
 */
public class SocialGroupJoinListActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etSearch;
    private ImageView ivSearch;
    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;
    private IndicatorViewPager indicatorViewPager;

    /**
     * Search keyword shared by both tabs and passed to every load. It stays null until a search or
     * a retry or no-data click sets it.
     */
    private String keyword;
    /**
     * Parallel with statusArr: tab 0 loads status "1" and tab 1 loads status "2". getCount uses
     * titles.length, so both arrays must keep the same length.
     */
    private String[] titles = {"有主花谷", "无主花谷"};
    private String[] statusArr = {"1", "2"};
    /**
     * Keyed by page position and overwritten each time getViewForPage rebuilds that page, so
     * onClick reaches the newest presenter and view for the current tab.
     */
    private HashMap<Integer, SocialGroupJoinListPresenter> presenterMap = new HashMap<>();
    private HashMap<Integer, SocialGroupJoinListView> viewMap = new HashMap<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SocialGroupJoinListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择花谷");
        setContentView(R.layout.activity_social_group_join_list);

        assignViews();
        initData();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the register call made in onCreate, so the bus drops its reference to this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void assignViews() {
        etSearch = findViewById(R.id.etSearch);
        ivSearch = findViewById(R.id.ivSearch);
        orderIndicator = findViewById(R.id.orderIndicator);
        orderViewPager = findViewById(R.id.orderViewPager);

        // For each color and size pair, the first value is used for the selected tab and the
        // second for the others, so the selected title is orange at 15.4 and unselected titles are
        // gray at 14.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFFFF9600, 0xFF9B9B9B).setSize(15.400001f, 14));
        orderIndicator.setScrollBar(new ColorBar(SocialGroupJoinListActivity.this, getResources().getColor(R.color.main_yellow), 5));
        //设置缓存的页面数量
        orderViewPager.setOffscreenPageLimit(2);
        // Binds the tab strip to the pager, so a tab tap and a swipe both move to the same
        // position.
        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);
        indicatorViewPager.setAdapter(viewPagerAdapter);

        ivSearch.setOnClickListener(this);
    }

    private void initData() {
    }

    /**
     * Supplies one tab view and one page view per entry in titles.
     */
    IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is given. The cast below relies on the root of
            // tab_order_list_top being a TextView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_order_list_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Worked example: text measured at 100px becomes 130px, and 8dp at density 3 adds
            // 24px, so the tab is 154px wide.
            int width = (int) (getTextWidth(textView) * 1.3f);
            //左右分别多出4dp
            int padding = dipToPix(getApplicationContext(), 8);
            textView.setWidth(width + padding);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A new presenter is made on every call, so its page counter restarts. The pull-down
            // load below then sets the counter to 1.
            final SocialGroupJoinListPresenter mPresenter = new SocialGroupJoinListPresenter(mContext, statusArr[position]);
            View view = View.inflate(mContext, R.layout.page_group_join_list, null);

            PullToRefreshListView mOrderPullToListView = view.findViewById(R.id.mOrderPullToListView);
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
            View errorLayout = view.findViewById(R.id.errorLayout);
            View loadingLayout = view.findViewById(R.id.loadingLayout);
            View noDataLayout = view.findViewById(R.id.noDataLayout);
            TextView errorTextView = view.findViewById(R.id.errorTextView);

            // Starts with null data, so the list shows zero rows until the first successful load.
            final SocialGroupJoinListAdapter mAdapter = new SocialGroupJoinListAdapter(mContext, null);
            mOrderPullToListView.setAdapter(mAdapter);

            // These callbacks close over this page's widgets only. Each show method makes exactly
            // one of list, loading, error or no-data visible and hides the other three.
            final SocialGroupJoinListView joinListView = new SocialGroupJoinListView() {
                @Override
                public void refreshMyOrderListData(List<GroupJoinItemEntity> list) {
                    mAdapter.refreshData(list);
                }

                @Override
                public List<GroupJoinItemEntity> getCurrentInfoList() {
                    return mAdapter == null ? null : mAdapter.getDataList();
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
                public void showErrorLayout(String message) {
                    errorTextView.setText(message);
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

            // Replaces any earlier entry for this position, so a rebuilt page takes over search
            // requests for its tab.
            presenterMap.put(position, mPresenter);
            viewMap.put(position, joinListView);

            //网络请求数据表单
            mPresenter.getMyOrderListPullDown(keyword, joinListView);

            // Clears both the shared keyword and the search box, then reloads page one unfiltered.
            // The cleared keyword also applies to the other tab's next pull.
            view.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyword = "";
                    etSearch.setText("");
                    mPresenter.getMyOrderListPullDown(keyword, joinListView);
                }
            });

            // Behaves the same as the retry button: clears the keyword and search box, then
            // reloads page one.
            view.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyword = "";
                    etSearch.setText("");
                    mPresenter.getMyOrderListPullDown(keyword, joinListView);
                }
            });

            // Mode.BOTH enables both gestures. Pull-down restarts at page one with the loading
            // layout shown, while pull-up requests the presenter's current page and appends it to
            // the rows already shown.
            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //网络请求数据表单
                    mPresenter.getMyOrderListPullDown(keyword, joinListView);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //网络请求数据表单
                    mPresenter.getMyOrderListLoadMore(keyword, joinListView);
                }
            });
            return view;
        }

        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so pages are rebuilt with new presenters.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        // Returns the right edge of the painted text bounds (left offset plus width), or 0 for a
        // null view.
        private int getTextWidth(TextView textView) {
            if (textView == null) return 0;
            Rect bound = new Rect();
            String text = textView.getText().toString();
            textView.getPaint().getTextBounds(text, 0, text.length(), bound);
            return bound.left + bound.width();
        }

        // Converts dp to pixels using the display density; for example, 8dp at density 2 gives
        // 16px.
        public int dipToPix(Context context, int dip) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // Trims the search text and stores it as the shared keyword even if no page exists
                // yet.
                keyword = etSearch.getEditableText().toString().trim();

                // Stops here when no page has been built yet, since there is no presenter to call.
                if (presenterMap.size() <= 0) {
                    return;
                }
                // Only the visible tab reloads with the new keyword. The other tab keeps its old
                // rows until it next refreshes, and that refresh then uses this keyword.
                SocialGroupJoinListPresenter mPresenter = presenterMap.get(indicatorViewPager.getCurrentItem());
                SocialGroupJoinListView mView = viewMap.get(indicatorViewPager.getCurrentItem());
                mPresenter.getMyOrderListPullDown(keyword, mView);

                break;
        }
    }

    /**
     * 加入花谷后关闭页面
     */
    @Subscribe
    public void onEvent(JoinGroupEvent joinGroupEvent) {
        finish();
    }

    @Override
    protected void onRetryClick() {

    }
}
