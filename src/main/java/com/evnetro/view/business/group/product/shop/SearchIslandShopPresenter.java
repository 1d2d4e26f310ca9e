/*
 * Fetches one page of island product search for a keyword and sort and pushes the result into a
 * SearchIslandShopView. A page counter is shared between calls: pull-down resets it to 1 and shows
 * loading, while load-more reuses it as it stands. Page one replaces the view's list and later
 * pages are appended to it. The island parameter is read from the logged-in user at each request.
 */
package com.evnetro.view.business.group.product.shop;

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

public class SearchIslandShopPresenter extends BasePresenter {

    /**
     * Next page to request; starts at 1 and grows by one after each non-empty response.
     */
    private int page = 1;

    public SearchIslandShopPresenter(Context mContext) {
        super(mContext);
    }

    public void getMyOrderListLoadMore(String keyword, String sort, SearchIslandShopView view) {
        // No reset and no loading layout, so the current list stays visible while the next page is
        // requested.
        getMyOrderList(keyword, sort, view);
    }

    public void getMyOrderListPullDown(String keyword, String sort, SearchIslandShopView view) {
        // Resetting first makes the callback treat the response as page one and replace the list.
        this.page = 1;
        view.showLoadingLayout();
        getMyOrderList(keyword, sort, view);
    }

    private void getMyOrderList(String keyword, String sort, final SearchIslandShopView view) {
        NetClient mNetClient = ClientFactory.getInstance();
        mNetClient.addParam("keyword", keyword);
        mNetClient.addParam("sort", sort);
        mNetClient.addParam("searchSource", "island");
        if (UserEntity.getInstance() != null)
            mNetClient.addParam("island", UserEntity.getInstance().getUserInfo().getIslands_id());
        mNetClient.addParam("pageNum", page + "");
        mNetClient.send(NetApi.TK.GET_ITEM_LIST, new HttpRequestCallBack(mContext, TypeToken.get(TkItemListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity client) {
                TkItemListEntity mEntity = (TkItemListEntity) client.getObj();

                if (mEntity != null) {
                    // Any non-null response switches to the content layout, even one with no
                    // items.
                    view.showContentLayout();
                    List<TkItemEntity> list = mEntity.getItemList();
                    if (list != null && list.size() > 0) {

                        // Page one replaces the list; later pages are appended to the view's
                        // current list, or to a new list when it has none, and handed back to the
                        // view.
                        if (page == 1) {
                            view.showContentLayout();
                            view.refreshMyOrderListData(list);
                        } else {
                            List<TkItemEntity> currentInfoList = view.getCurrentInfoList();
                            if (currentInfoList == null) {
                                currentInfoList = new ArrayList<>();
                            }
                            currentInfoList.addAll(list);
                            view.refreshMyOrderListData(currentInfoList);
                        }
                        // The counter advances only after a non-empty page, so an empty load-more
                        // asks for the same page next time.
                        page++;
                    } else if (page == 1) { //新关键字或排序没有商品：清掉上一次的结果
                        // The list here is null or empty, so the adapter shows zero rows; an empty
                        // later page leaves the shown list untouched.
                        view.refreshMyOrderListData(list);
                    }
                } else {
                    view.showErrorLayout("数据异常");
                }

                // Runs on every success branch, so the pull indicator always ends.
                view.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity client) {
                // A failed load-more also swaps the shown list for the error layout.
                view.showErrorLayout(client.getMessage());
                view.onCompleteRefresh();
            }
        });
    }

}
