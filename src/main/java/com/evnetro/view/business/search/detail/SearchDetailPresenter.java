/*
 * Loads pages of search results from GET_ITEM_LIST and reports them through SearchDetailView. The
 * page field holds the next page to request and is shared by both entry points. Pull-down resets
 * it to 1 and shows the loading layout; load-more reuses it as it stands. It advances only after a
 * non-empty page arrives. Page 1 replaces the list and later pages are appended to the view's
 * current list.
 */
package com.evnetro.view.business.search.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkItemEntity;
import com.evnetro.entity.TkItemListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailPresenter extends BasePresenter {

    /**
     * Example: after page 1 loads with items it becomes 2, and a pull-up then requests 2.
     */
    private int page = 1;

    public SearchDetailPresenter(Context context) {
        super(context);
    }

    /**
     * No reset and no loading layout, so the existing rows stay visible while the next page loads.
     */
    public void getMyOrderListLoadMore(String key, String sort, String price, String searchSource, SearchDetailView view) {
        getMyOrderList(key, sort, price, searchSource, view);
    }

    public void getMyOrderListPullDown(final String key, final String sort, final String price, final String searchSource, final SearchDetailView view) {
        page = 1;

        view.showLoadingLayout();
        getMyOrderList(key, sort, price, searchSource, view);
    }

    private void getMyOrderList(final String key, final String sort, final String price, final String searchSource, final SearchDetailView view) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("keyword", key);
        client.addParam("sort", sort);
        client.addParam("price", price);
        client.addParam("searchSource", searchSource);
        // The island id is sent only when a user instance exists.
        if (UserEntity.getInstance() != null) {
            client.addParam("island", UserEntity.getInstance().getUserInfo().getIslands_id());
        }
        client.addParam("pageNum", "" + page);
        client.send(NetApi.TK.GET_ITEM_LIST, new HttpRequestCallBack(mContext, TypeToken.get(TkItemListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                TkItemListEntity entity = (TkItemListEntity) httpClientEntity.getObj();
                if (entity != null) {
                    // Content is shown for any parsed response; an empty first page then switches
                    // to the no-data layout. An empty later page changes nothing and leaves page
                    // as it was, so the next pull-up asks for the same page again.
                    view.showContentLayout();
                    List<TkItemEntity> dataList = entity.getItemList();
                    if (dataList != null && dataList.size() > 0) {
                        if (page == 1) {
                            view.showContentLayout();
                            view.refreshMyOrderListData(dataList);
                        }
                        else {
                            // Appends to the adapter's own list and hands it back for a full
                            // redraw; a null current list is replaced by a new one first.
                            List<TkItemEntity> currentList = view.getCurrentInfoList();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            currentList.addAll(dataList);
                            view.refreshMyOrderListData(currentList);
                        }
                        page++;
                    }
                    else if (page == 1) {
                        view.showNoDataLayout();
                    }
                }
                else {
                    view.showErrorLayout("数据异常");
                }
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // Failures show the error layout even during load-more, which hides the rows
                // already loaded.
                view.showErrorLayout(httpClientEntity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }

}
