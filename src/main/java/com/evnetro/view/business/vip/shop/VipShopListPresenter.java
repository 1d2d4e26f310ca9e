/*
 * Loads VIP goods a page at a time for a VipShopListView, always requesting type "1" with 20 items
 * per page. A pull-down resets the page counter to 1 and shows the loading layout; a load-more
 * reuses the counter as it stands. Page 1 replaces the view's list, later pages are appended to
 * the list the view reports, and the counter advances only after a non-empty page.
 */
package com.evnetro.view.business.vip.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.entity.search.SearchDetailListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class VipShopListPresenter extends BasePresenter {
    private VipShopListModel mModel;

    public VipShopListPresenter(Context context) {
        super(context);
        mModel = new VipShopListModel(context);
    }


    /**
     * Next page to request; because it rises only on a non-empty result, an error or empty page
     * leaves a retry on the same page.
     */
    private int page = 1;

    public void getMyOrderListLoadMore(final VipShopListView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final VipShopListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final VipShopListView view) {
        mModel.getGoodsList("1",page, 20, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class),false) {
            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                SearchDetailListEntity entity = (SearchDetailListEntity) httpEntity.getObj();
                if (entity != null) {
                    // The total field decides between content and the no-data layout; a positive
                    // total with an empty list changes nothing but still closes the refresh.
                    if (entity.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> infoList = entity.getList();
                        if (infoList != null && infoList.size() > 0) {
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(infoList);
                            } else {
                                // The view's list is extended in place when it exists, then handed
                                // back; for example, 20 shown plus 20 fetched gives 40.
                                List<SearchDetailEntity> list = view.getCurrentInfoList();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.addAll(infoList);
                                view.refreshMyOrderListData(list);
                            }
                            page++;
                        }

                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpEntity) {
                view.showErrorLayout(httpEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }

}
