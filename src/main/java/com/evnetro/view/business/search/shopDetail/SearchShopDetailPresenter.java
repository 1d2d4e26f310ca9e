/*
 * Loads goods search results page by page and switches the view's layouts to match the outcome.
 * Pull-down resets the page counter to 1 and shows the loading layout. Load-more keeps the
 * counter, so it fetches the page after the last one that returned items. Both use one request
 * builder, whose callback replaces the list on page 1, appends to the view's current list on later
 * pages, and advances the counter only when a page returns items.
 */
package com.evnetro.view.business.search.shopDetail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.entity.search.SearchDetailListEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchShopDetailPresenter extends BasePresenter {
    /**
     * Holds the next page to request. It starts at 1 and is shared by pull-down and load-more
     * calls.
     */
    private int page = 1;

    public SearchShopDetailPresenter(Context mContext) {
        super(mContext);
    }

    public void getMyOrderListLoadMore(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, final SearchShopDetailView view) {
        // Shows no loading layout, so the list stays visible while the next page loads.
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    public void getMyOrderListPullDown(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, final SearchShopDetailView view) {
        // Must be reset before the request so that the callback treats the response as a fresh
        // first page.
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(searchKey, sortBy, sortOp, price, isFreePostage, categoryId, isNew, isHot, isRecommend, produceAreaId, view);
    }

    private void getMyOrderList(String searchKey, String sortBy, String sortOp, String price, String isFreePostage, String categoryId, String isNew, String isHot, String isRecommend, String produceAreaId, final SearchShopDetailView view) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("keyword", searchKey);
        // type is always "1" here.
        netClient.addParam("type", "1"); // 1 商品 2 铺子
        netClient.addParam("sortBy", sortBy);// min_price 最低价 sale_number 销量 hashrate花粉值
        netClient.addParam("isNew", isNew);// n 0或者1
        netClient.addParam("isHot", isHot);// n 0或者1
        netClient.addParam("isRecommend", isRecommend);// n 0或者1
        netClient.addParam("sortOp", sortOp);//asc desc
        netClient.addParam("price", price);// price minPrice-maxPrice
        netClient.addParam("categoryId", categoryId);//分类
        netClient.addParam("produceAreaId", produceAreaId);// 产地id
        netClient.addParam("isFreePostage", isFreePostage);// 0不包邮  1 包邮
        // Example: after two pages have returned items, page is 3, so load-more asks for the third
        // page of 20 items.
        netClient.addParam("page", page + "");
        netClient.addParam("pageSize", "20");
        netClient.send(NetApi.URL.GET_GOODS_LIST, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                SearchDetailListEntity obj = (SearchDetailListEntity) httpClientEntity.getObj();
                // A missing body shows the error layout with a fixed message.
                if (obj == null) {
                    view.showErrorLayout("数据异常");
                } else {
                    // The total decides between the empty and content layouts. A positive total
                    // with an empty list leaves both the current list and the page counter
                    // unchanged.
                    if (obj.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> infoList = obj.getList();
                        if (infoList != null && infoList.size() > 0) {
                            // Page 1 replaces the list, and any later page is appended.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(infoList);
                            } else {
                                // This is the adapter's own list, so addAll changes it in place.
                                // It is null only if no page has loaded yet.
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<SearchDetailEntity>();
                                }
                                currentInfoList.addAll(infoList);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // The counter advances only when items arrived, so an empty later page
                            // is requested again on the next pull-up.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                }
                // Reached on every success path, so the pull indicator always stops.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // The error layout hides the list, even when only a load-more failed.
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
