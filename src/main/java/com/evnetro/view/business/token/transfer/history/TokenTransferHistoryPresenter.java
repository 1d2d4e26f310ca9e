/*
 * Loads conversion history in pages of 20, keeping the next page number to request in page.
 * Pull-down resets page to 1 and shows the loading layout, while load-more requests the current
 * page as is. A non-empty page 1 replaces the rows, later pages are appended to the view's current
 * list, and page advances only after rows arrive. A total of 0 shows the no-data layout and a null
 * body shows the error layout. Every reply ends with onCompleteRefresh.
 */
package com.evnetro.view.business.token.transfer.history;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.token.TokenTransferHistoryEntity;
import com.evnetro.entity.token.TokenTransferHistoryListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenTransferHistoryPresenter extends BasePresenter {

    private com.evnetro.view.business.token.list.TokenTransferHistoryModel mModel;
    /**
     * Stays 0 until the first pull-down sets it to 1.
     */
    private int page;

    public TokenTransferHistoryPresenter(Context mContext) {
        super(mContext);
        mModel = new com.evnetro.view.business.token.list.TokenTransferHistoryModel(mContext);
    }

    /**
     * Unlike pull-down, this neither resets page nor shows the loading layout, so the rows already
     * shown stay visible while the next page loads.
     */
    public void getMyOrderListLoadMore(final TokenTransferHistoryView view) {
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final TokenTransferHistoryView view) {
        page = 1;
        view.showLoadingLayout();

        getMyOrderList(view);
    }

    private void getMyOrderList(final TokenTransferHistoryView view) {
        // The page size is fixed at "20"; page is sent as its decimal string.
        mModel.messageList(page + "", "20", new HttpRequestCallBack<TokenTransferHistoryListEntity>(mContext, new TypeToken<TokenTransferHistoryListEntity>() {
        }, false) {
            @Override
            public void onSuccess(HttpClientEntity<TokenTransferHistoryListEntity> entity) {
                final TokenTransferHistoryListEntity transferHistoryListEntity = entity.getObj();
                if (transferHistoryListEntity != null) {
                    if (transferHistoryListEntity.getTotal() > 0) {
                        view.showContentLayout();

                        final List<TokenTransferHistoryEntity> dataList = transferHistoryListEntity.getList();
                        // With a positive total but an empty list, nothing changes and page stays
                        // put, so pulling up past the last page leaves the rows as they were.
                        if (dataList != null && dataList.size() > 0) {
                            List<TokenTransferHistoryEntity> tempList;
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(dataList);
                            } else {
                                // This is the adapter's own list, so rows are appended in place.
                                // With 20 rows shown and page 2 holding 20 more, the view gets 40
                                // rows and page becomes 3.
                                final List<TokenTransferHistoryEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    tempList = new ArrayList<>();
                                } else {
                                    tempList = currentInfoList;
                                }

                                tempList.addAll(dataList);
                                view.refreshMyOrderListData(tempList);
                            }

                            // Advanced only after a non-empty page, so a failed or empty load-more
                            // asks for the same page next time.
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
            public void onError(HttpClientEntity entity) {
                // An error replaces the list with the error layout, even during load-more.
                view.showErrorLayout(entity.getMessage());
                view.onCompleteRefresh();
            }
        });
    }
}
