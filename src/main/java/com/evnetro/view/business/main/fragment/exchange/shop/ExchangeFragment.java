/*
 * Shows the exchange goods screen: a pull-to-refresh list with a banner carousel as its header and
 * a two-column goods adapter. initView creates the presenter, builds the views, then asks for
 * banner ads and the first page of goods. The presenter reports back through the ExchangeView
 * methods, which feed the adapter or the carousel and stop the refresh indicator. Pulling down
 * repeats the initial load, and pulling up asks for the next page.
 */
package com.evnetro.view.business.main.fragment.exchange.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.BannerList;
import com.evnetro.entity.ChangeTopBannerAdInfo;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.view.custom.LoopPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:兑换页面
 */
public class ExchangeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, ExchangeView, View.OnClickListener {

    /**
     * Holds the paging counter across pulls, so it is created once in initView and reused for
     * every later request.
     */
    private ExchangePresenter mPresenter;
    //根view
    private View rootView;
    //头部view
    private View headView;
    //轮播展示
    private LoopPlayView mLoopPlayView;
    //下拉刷新
    private PullToRefreshListView mExPullToListView;
    //适配器
    private ExchangeAdapter mAdapter;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchange, null);
        mPresenter = new ExchangePresenter(mContext);
        // Views and the adapter must exist before initData runs, because the presenter's callbacks
        // write into mAdapter, mLoopPlayView and mExPullToListView.
        assignViews(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        mPresenter.getTopBannerAds(this);
        mPresenter.getMyOrderListPullDown(this);
    }

    private void assignViews(View rootView) {
        headView = View.inflate(getActivity(), R.layout.include_top_exchange, null);
        mLoopPlayView = headView.findViewById(R.id.mLoopPlayView);
        mExPullToListView = rootView.findViewById(R.id.mExPullToListView);
        //设置下拉刷新
        mExPullToListView.setOnRefreshListener(this);
        //设置上下拉
        mExPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
        //添加头部
        mExPullToListView.getRefreshableView().addHeaderView(headView);
        //设置适配器
        mAdapter = new ExchangeAdapter(getActivity(), null);
        // The header is added before the adapter is set, and the adapter starts with a null list,
        // so only the header shows until the first page arrives.
        mExPullToListView.setAdapter(mAdapter);
    }


    @Override
    public void showLoadingLayout() {

    }

    @Override
    public void showContentLayout() {

    }

    @Override
    public void showErrorLayout(String msg) {

    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads the banner and resets paging to page 1, so the goods list is
        // replaced rather than extended.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up requests whatever page the presenter is on, and the result is appended to the
        // current list.
        mPresenter.getMyOrderListLoadMore(this);
    }

    /**
     * 设置轮播的数据
     */
    private void setLoopPlayView(List<BannerList> bannerList) {
        //广告位实体容器
        List<ADInfo> imageUrlLists = new ArrayList<>();
        for (BannerList banner : bannerList) {
            //广告位
            ADInfo bean = new ADInfo();
            bean.setImageUrl(banner.getPic_url());
            bean.setTargetUrl(banner.getLink_url());
            bean.setText(banner.getTitle());
            imageUrlLists.add(bean);
        }
        //给轮播设置数据
        mLoopPlayView.initDataWithADInfo(imageUrlLists);
    }

    //刷新列表
    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> list) {
        mAdapter.refreshData(list);
    }

    //获取当前的列表
    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        // Returns the adapter's own list object; the presenter appends to it in place during
        // load-more.
        return mAdapter.getList();
    }

    //停止刷新
    @Override
    public void onCompleteRefresh() {
        // Called after every goods response, success or error, so the pull indicator always stops.
        mExPullToListView.onRefreshComplete();
    }

    //获取广告位成功
    @Override
    public void getAdSuccess(ChangeTopBannerAdInfo obj) {
        // The response and its change-top-banner part are dereferenced without checks, and the ads
        // list goes straight to the carousel.
        List<ADInfo> adsList = obj.getChangeTopbanner().getAdsList();
        mLoopPlayView.initDataWithADInfo(adsList);
    }

    @Override
    public void onClick(View view) {
    }
}
