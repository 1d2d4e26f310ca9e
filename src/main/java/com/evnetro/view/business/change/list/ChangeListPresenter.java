/*
 * Drives paging for the code list. The page field holds the next page to fetch; pull-down resets
 * it to 1, and each successful non-empty response advances it. Responses go back to the view as
 * content, no-data or error states, and onCompleteRefresh ends the pull indicator after either
 * outcome.
 */
package com.evnetro.view.business.change.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.ChangeEntity;
import com.evnetro.entity.ChangeListEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeListPresenter extends BasePresenter {
    private ChangeListModel mModel;
    /**
     * Next page number to request. For example, after a pull-down returns 20 rows it is 2, and a
     * pull-up then fetches page 2.
     */
    private int page;

    public ChangeListPresenter(Context context) {
        super(context);
        mModel = new ChangeListModel(context);
    }


    /**
     * 加载更多我的订单
     */
    public void getMyOrderListLoadMore(String status, final ChangeListView iChangeListView) {
        // Does not reset page or show loading, so it continues from where the last successful
        // response left off.
        this.getMyOrderList(status, iChangeListView);
    }

    /**
     * 下拉刷新我的订单
     */
    public void getMyOrderListPullDown(String status, final ChangeListView iChangeListView) {
        page = 1;
        iChangeListView.showLoadingLayout();
        this.getMyOrderList(status, iChangeListView);
    }


    private void getMyOrderList(String status, final ChangeListView changeListView) {
        // Requests 20 rows per page and parses the response body as ChangeListEntity.
        mModel.changeList(status, page + "", 20 + "", new HttpRequestCallBack(mContext, TypeToken.get(ChangeListEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                ChangeListEntity resEntity = (ChangeListEntity) entity.getObj();
                if (resEntity != null) {
                    if (resEntity.getTotal() > 0) {
                        changeListView.showContentLayout();

                        List<ChangeEntity> tempList = resEntity.getList();
                        if (tempList != null && tempList.size() > 0) {
                            // Page one replaces the adapter list. Later pages are appended to the
                            // list the view already holds, and that list is passed back.
                            if (page == 1) {
                                changeListView.showContentLayout();
                                changeListView.refreshMyOrderListData(tempList);
                            } else {
                                List<ChangeEntity> dataList = changeListView.getCurrentInfoList();
                                if (dataList == null) {
                                    dataList = new ArrayList<ChangeEntity>();
                                }
                                dataList.addAll(tempList);
                                changeListView.refreshMyOrderListData(dataList);
                            }
                            // Only advanced when rows arrived, so an empty page leaves page
                            // unchanged and the next pull-up asks for the same page again.
                            page++;
                        }
                    } else {
                        // A total of zero or less means there are no codes for this status.
                        changeListView.showNoDataLayout();
                    }
                } else {
                    changeListView.showErrorLayout("数据异常");
                }
                changeListView.onCompleteRefresh();
            }

            @Override
            public void onError(HttpClientEntity entity) {
                changeListView.showErrorLayout(entity.getMessage());
                changeListView.onCompleteRefresh();
            }
        });
    }
}
