/*
 * Loads the user's favourites a page at a time and pushes the results and layout states to a
 * CollectionView. It keeps a page counter that the pull-down path resets to 1 and that each
 * non-empty page moves forward. Page 1 replaces the shown list, while later pages are added to the
 * view's current list. Every response, success or error, ends with onCompleteRefresh.
 */
package com.evnetro.view.business.collection;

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

/**
 * Desc: 我的收藏 Presenter，通过CollectionView与页面交互
 */

public class CollectionPresenter extends BasePresenter {

    /**
     * Holds the next page number to request, and it only advances after a page that returns items.
     */
    private int page = 1;

    public CollectionPresenter(Context context) {
        super(context);
    }

    public void getMyOrderListLoadMore(final CollectionView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final CollectionView view) {
        page = 1;
        // Only the pull-down path shows the loading layout, so a pull up keeps the current list on
        // screen while it loads.
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final CollectionView view) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("page", page + "");
        client.addParam("pageSize", "20");
        // The TypeToken tells the callback to parse the response into SearchDetailListEntity,
        // which getObj then returns.
        client.send(NetApi.URL.GET_FAV_LIST, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                SearchDetailListEntity result = (SearchDetailListEntity) httpClientEntity.getObj();
                if (result != null) {
                    // A total of zero shows the empty layout, even during a pull up.
                    if (result.getTotal() > 0) {
                        view.showContentLayout();
                        List<SearchDetailEntity> list = result.getList();
                        if (list != null && list.size() > 0) {
                            // For example, page 1 with 20 items replaces the list, and page 2 with
                            // 20 more is added to those 20, giving 40 rows.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(list);
                            } else {
                                List<SearchDetailEntity> currentInfoList = view.getCurrentInfoList();
                                // The adapter starts with a null list, so an empty list stands in
                                // before the new items are added.
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<SearchDetailEntity>();
                                }
                                currentInfoList.addAll(list);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // Because this only runs for a non-empty list, an empty page that
                            // still has a positive total leaves page unchanged, and the next pull
                            // up asks for the same page again.
                            page++;
                        }
                    } else {
                        view.showNoDataLayout();
                    }
                } else {
                    // A response that does not parse into a result is shown as an error, not as an
                    // empty list.
                    view.showErrorLayout("数据异常");
                }
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }

}
