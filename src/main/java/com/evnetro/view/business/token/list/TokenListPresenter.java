/*
 * Loads token messages 20 per page through mModel and keeps the next page number in page.
 * Pull-down resets to page 1 and shows the loading layout, while load-more requests the current
 * page. On success, page 1 replaces the shown list and later pages are appended to it. A zero
 * count shows the no-data layout, and a null result shows an error. Every response ends the
 * refresh spinner.
 */
package com.evnetro.view.business.token.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TokenEntity;
import com.evnetro.entity.TokenListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.business.token.transfer.history.TokenTransferHistoryModel;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenListPresenter extends BasePresenter {

    private TokenTransferHistoryModel mModel;
    /**
     * Next page to request. It is set to 1 by pull-down and advances only after a non-empty page
     * arrives.
     */
    private int page;

    public TokenListPresenter(Context context) {
        super(context);
        mModel = new TokenTransferHistoryModel(context);
    }

    /**
     * 上拉加载更多
     */
    public void getMyOrderListLoadMore(final TokenListView view) {
        getMyOrderList(view);
    }

    /**
     * 下拉刷新
     */
    public void getMyOrderListPullDown(final TokenListView view) {
        // Example: after pages 1 and 2 load, page is 3. A pull-down sets it to 1, and the next
        // success replaces the list and leaves page at 2.
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);
    }

    private void getMyOrderList(final TokenListView view) {
        mModel.messageList(page + "", "20",
                new HttpRequestCallBack(mContext, TypeToken.get(TokenListEntity.class), false) {

                    @Override
                    public void onSuccess(HttpClientEntity clientEntity) {
                        TokenListEntity entity = (TokenListEntity) clientEntity.getObj();
                        if (entity != null) {
                            // A positive count with an empty list shows content but changes
                            // nothing and leaves page unchanged, so the next pull asks for the
                            // same page again.
                            if (entity.getCount() > 0) {
                                view.showContentLayout();
                                List<TokenEntity> listData = entity.getList();
                                if (listData != null && listData.size() > 0) {
                                    if (page == 1) {
                                        view.showContentLayout();
                                        view.refreshMyOrderListData(listData);
                                    } else {
                                        // If the view has no list yet, a new one is started so the
                                        // appended page still shows.
                                        List<TokenEntity> currentList = view.getCurrentInfoList();
                                        if (currentList == null) {
                                            currentList = new ArrayList<>();
                                        }
                                        currentList.addAll(listData);
                                        view.refreshMyOrderListData(currentList);
                                    }
                                    // Advancing after each non-empty page makes the next load-more
                                    // fetch the following page, for example 2 becomes 3.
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
                    public void onError(HttpClientEntity clientEntity) {
                        // Shows the server's message from the failed response and still ends the
                        // spinner.
                        view.showErrorLayout(clientEntity.getMessage());
                        view.onCompleteRefresh();
                    }
                });
    }
}
