/*
 * Builds the shop screen as a tab strip of goods categories over a pager, with one pull-to-refresh
 * goods grid per category. Creating the view asks a presenter for the category list. The result
 * arrives in getCategoryListSuccess, replaces the category list and rebuilds the tabs and pages.
 * Each page gets its own ShopPresenter, which keeps a separate page counter per category, and an
 * anonymous ShopView that routes goods results into that page's adapter. The fragment's own list
 * and layout callbacks do nothing.
 */
package com.evnetro.view.business.main.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.category.CategoryList;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.view.business.search.SearchShopActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements ShopView{

    private View rootView;
    /**
     * Starts empty, so the pager shows no tabs until the category request succeeds.
     */
    private List<CategoryList> categoryList = new ArrayList<>();
    private ShopPresenter mPresenter;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.fragment_shop, null);
        assignViews(rootView);
        // Used only to load categories. Goods requests go through per-page presenters.
        mPresenter = new ShopPresenter(mContext);
        initData();
        return rootView;
    }

    private void assignViews(View view) {
        Indicator indicator = view.findViewById(R.id.indicator);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Draws a red bar, 5 units thick, under the selected tab.
        indicatorViewPager.setIndicatorScrollBar(new ColorBar(mContext, Color.RED, 5));
        // The adapter field is assigned when the fragment is constructed, before initView runs, so
        // it is already non-null here.
        indicatorViewPager.setAdapter(adapter);
        view.findViewById(R.id.llShopSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchShopActivity.startThisActivity(getActivity());
            }
        });
    }

    private void initData() {
        mPresenter.getCategoryList(this);
    }

    @Override
    public void getCategoryListSuccess(List<CategoryList> categoryList) {
        refreshAdapter(categoryList);
    }

    /**
     * Tab and page views both index into categoryList by position, and getCount keeps positions
     * within its size.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View tabView = View.inflate(mContext,R.layout.tab_guide,null);
            TextView mTvName = tabView.findViewById(R.id.tv);
            mTvName.setText(categoryList.get(position).getName());
            return tabView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            final CategoryList category = categoryList.get(position);
            View view = View.inflate(mContext, R.layout.page_home, null);
            final PullToRefreshListView mShopPullToListView = view.findViewById(R.id.mShopPullToListView);
            // Header above the goods grid that shows the category icon.
            View advertisementView = View.inflate(getActivity(), R.layout.include_top_shop, null);
            ImageView iv1  = advertisementView.findViewById(R.id.iv1);
            ImageView iv2  = advertisementView.findViewById(R.id.iv2);
            ImageLoadFactory.getInstance().loadImage(category.getIcon(),iv1);
            mShopPullToListView.getRefreshableView().addHeaderView(advertisementView);
            // Starts with a null list, so the grid is empty until the first goods response.
            final ShopAdapter mAdapter = new ShopAdapter(getActivity(),null);
            mShopPullToListView.setAdapter(mAdapter);

            // Each page gets its own view callback bound to its list and adapter, and its own presenter (page counter)
            final ShopPresenter pagePresenter = new ShopPresenter(mContext);
            // Only the list callbacks act. The loading, content, error and no-data callbacks are
            // empty, so those states leave the grid as it is.
            final ShopView shopView = new ShopView() {
                @Override
                public void refreshMyOrderListData(List<SearchDetailEntity> searchDetailList) {
                    mAdapter.refreshData(searchDetailList);
                }

                @Override
                public List<SearchDetailEntity> getCurrentInfoList() {
                    // Gives the presenter this page's current list so a later page can be appended
                    // to it.
                    return mAdapter.getList();
                }

                @Override
                public void onCompleteRefresh() {
                    mShopPullToListView.onRefreshComplete();
                }

                @Override
                public void getCategoryListSuccess(List<CategoryList> categoryList) {

                }

                @Override
                public void showLoadingLayout() {

                }

                @Override
                public void showContentLayout() {

                }

                @Override
                public void showErrorLayout(String message) {

                }

                @Override
                public void showNoDataLayout() {

                }
            };
            // Loads the first page as soon as the page view is built, with the category id turned
            // into a string.
            pagePresenter.getMyOrderListPullDown("" + category.getId(), shopView);
            // Pulling down restarts at page 1 and replaces the list. Pulling up requests the next
            // page and appends it.
            mShopPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pagePresenter.getMyOrderListPullDown(category.getId() + "", shopView);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pagePresenter.getMyOrderListLoadMore(category.getId() + "", shopView);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }
    };

    private void refreshAdapter(List<CategoryList> categoryList) {
        // Replaces the reference and rebuilds tabs and pages from the new list.
        this.categoryList = categoryList;
        adapter.notifyDataSetChanged();
    }

    /**
     * Goods data is routed through the per-page ShopView instances, so the fragment's own list
     * callbacks return null or do nothing.
     */
    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        return null;
    }

    @Override
    public void onCompleteRefresh() {

    }

    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> searchDetailList) {

    }

    @Override
    public void showContentLayout() {

    }

    @Override
    public void showErrorLayout(String message) {

    }

    @Override
    public void showLoadingLayout() {

    }

    @Override
    public void showNoDataLayout() {

    }

}
