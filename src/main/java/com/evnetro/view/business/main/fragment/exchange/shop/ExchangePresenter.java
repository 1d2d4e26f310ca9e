/*
 * Drives the exchange screen's data by requesting banner ads and pages of goods through
 * ExchangeModel and pushing the results into an ExchangeView. Paging state lives in the page
 * field. A pull-down resets it to 1 and replaces the list, while load-more reuses the current
 * value and appends to the view's existing list. Each non-empty page advances the counter by one,
 * and every goods response, success or error, ends with onCompleteRefresh.
 */
package com.evnetro.view.business.main.fragment.exchange.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.ChangeTopBannerAdInfo;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.entity.search.SearchDetailListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresenter extends BasePresenter {

    private ExchangeModel mModel;

    /**
     * Next page to request, starting at 1; it advances only after a page with at least one item
     * arrives.
     */
    private int page = 1;

    public ExchangePresenter(Context mContext) {
        super(mContext);
        this.mModel = new ExchangeModel(mContext);
    }

    public void getMyOrderListLoadMore(ExchangeView exchangeView) {
        getMyOrderList(exchangeView);
    }

    public void getMyOrderListPullDown(ExchangeView exchangeView) {
        page = 1;
        exchangeView.showLoadingLayout();
        getMyOrderList(exchangeView);
    }

    private void getMyOrderList(final ExchangeView exchangeView) {
        // Every goods request asks for 20 items per page with type "2".
        mModel.getGoodsList("2", page, 20, new HttpRequestCallBack
                (mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClient) {
                SearchDetailListEntity obj = (SearchDetailListEntity) httpClient.getObj();
                if (obj != null) {
                    // A total of zero shows the no-data layout, but a positive total with an empty
                    // list leaves both the view and page unchanged, so the next pull-up requests
                    // the same page again.
                    if (obj.getTotal() > 0) {
                        exchangeView.showContentLayout();
                        List<SearchDetailEntity> list = obj.getList();
                        if (list != null && list.size() > 0) {
                            //page == 1 说明是下拉刷新则刷新列表
                            if (page == 1) {
                                exchangeView.showContentLayout();
                                exchangeView.refreshMyOrderListData(list);
                            } else {
                                // load more
                                //获取之前的列表
                                List<SearchDetailEntity> mCurrentList = exchangeView.getCurrentInfoList();
                                if (mCurrentList == null) {
                                    mCurrentList = new ArrayList<SearchDetailEntity>();
                                }
                                // 添加数据
                                mCurrentList.addAll(list);
                                //刷新列表
                                exchangeView.refreshMyOrderListData(mCurrentList);
                            }
                            //页数自加1
                            page++;
                        }
                    } else {
                        //显示空页面
                        exchangeView.showNoDataLayout();
                    }
                } else {
                    exchangeView.showErrorLayout("数据异常");
                }
                //完成刷新
                exchangeView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClient) {
                // The server message is passed on, and page is left unchanged, so a retry requests
                // the same page.
                exchangeView.showErrorLayout(httpClient.getMessage());
                //完成刷新
                exchangeView.onCompleteRefresh();
            }
        });
    }

    public void getTopBannerAds(final ExchangeView view) {
        mModel.getAds("change_top_banner",
                new HttpRequestCallBack(mContext, TypeToken.get(ChangeTopBannerAdInfo.class), false) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClient) {
                        ChangeTopBannerAdInfo adInfo = (ChangeTopBannerAdInfo) httpClient.getObj();
                        // The parsed ad object is passed on without a null check, and the fragment
                        // dereferences it.
                        view.getAdSuccess(adInfo);
                    }

                    @Override
                    public void onError(HttpClientEntity httpClient) {
                        // An ad failure only shows a short toast and does not touch the goods list
                        // or the paging state.
                        ToastUtil.showShort(httpClient.getMessage());
                    }
                }.setIsShowException(false));
    }
}
