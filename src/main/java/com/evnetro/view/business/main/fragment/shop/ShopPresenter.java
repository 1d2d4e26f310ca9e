/*
 * Loads categories and paged goods lists through ShopModel and reports results to a ShopView. One
 * instance tracks a single page counter and the last category it requested. A pull-down resets the
 * counter to 1, and a load-more keeps it unless the category has changed. On a successful
 * response, page 1 replaces the view's list and later pages are appended to it. The counter
 * advances only when the response contains items.
 */
package com.evnetro.view.business.main.fragment.shop;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.category.CategoryEntity;
import com.evnetro.entity.category.CategoryList;
import com.evnetro.entity.search.SearchDetailEntity;
import com.evnetro.entity.search.SearchDetailListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopPresenter extends BasePresenter {

    /**
     * One-based number of the next page to request.
     */
    private int page = 1;
    private ShopModel mModel;
    /**
     * Category of the last goods request, used to decide whether a load-more may continue the
     * count.
     */
    private String currentCategory;

    public ShopPresenter(Context context) {
        super(context);
        mModel = new ShopModel(context);
    }

    public void getCategoryList(final ShopView shopView) {
        mModel.getCategoryList(new HttpRequestCallBack(mContext, TypeToken.get(CategoryEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                List<CategoryList> categoryList = ((CategoryEntity)entity.getObj()).getList();
                shopView.getCategoryListSuccess(categoryList);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // On failure the view is not told anything; only a short toast is shown.
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    /**
     * 加载更多
     */
    public void getMyOrderListLoadMore(String categoryId, final ShopView shopView) {
        // If the last request was for category "5" and load-more is then called for "3", page
        // returns to 1, so the response replaces the list instead of appending to it.
        if(!categoryId.equals(currentCategory)) {
            page = 1;
        }
        getMyOrderList(categoryId,shopView);
    }

    /**
     * 下拉刷新
     */
    public void getMyOrderListPullDown(String categoryId,  final ShopView shopView) {
        page = 1;
        shopView.showLoadingLayout();
        getMyOrderList(categoryId,shopView);
    }

    private void getMyOrderList(String categoryId, final ShopView shopView) {
        currentCategory = categoryId;
        // Always asks for type "1" in pages of 20 items.
        mModel.getGoodsList(categoryId, "1", page, 20, new HttpRequestCallBack(mContext, TypeToken.get(SearchDetailListEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity entity) {
                SearchDetailListEntity obj = (SearchDetailListEntity) entity.getObj();
                if (obj != null) {
                    // A total of 0 means no goods at all, and the list is left untouched.
                    if (obj.getTotal() > 0) {
                        shopView.showContentLayout();
                        List<SearchDetailEntity> searchDetailList = obj.getList();
                        if (searchDetailList != null && searchDetailList.size() > 0) {
                            // page is read when the response arrives, and at that point it still
                            // holds the number that was requested.
                            if (page == 1) {
                                shopView.showContentLayout();
                                shopView.refreshMyOrderListData(searchDetailList);
                            } else {
                                List<SearchDetailEntity> currentInfoList = shopView.getCurrentInfoList();
                                // Example: if 20 items are shown and page 2 returns 20 more, this
                                // appends them in place and hands back all 40 items.
                                if (currentInfoList == null) currentInfoList = new ArrayList<>();
                                currentInfoList.addAll(searchDetailList);
                                shopView.refreshMyOrderListData(currentInfoList);
                            }
                            // An empty page leaves the counter where it is, so the next load-more
                            // asks for the same page again.
                            page++;
                        }

                    } else {
                        shopView.showNoDataLayout();
                    }
                } else {
                    String msg = "数据异常";
                    shopView.showErrorLayout(msg);
                }
                // Ends the refresh animation on every success path, whether the result is content,
                // no data or an error.
                shopView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                shopView.showErrorLayout(entity.getMessage());
                shopView.onCompleteRefresh();
            }

        });

    }

}
