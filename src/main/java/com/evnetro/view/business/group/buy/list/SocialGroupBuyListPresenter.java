/*
 * Fetches one status-filtered list of group buys in pages of 20 and drives a
 * SocialGroupBuyListView with the result. getListPullDown resets to page one and shows the loading
 * layout, while getListLoadMore requests the current page without changing the layout. The page
 * counter advances only after a non-empty page arrives, and every response ends with
 * onCompleteRefresh to stop the pull indicator.
 */
package com.evnetro.view.business.group.buy.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.entity.group.buy.list.GroupBuyListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SocialGroupBuyListPresenter extends BasePresenter{

    private SocialGroupBuyListModel mModel;

    public SocialGroupBuyListPresenter(Context context,String withMaster) {
        super(context);
        mModel = new SocialGroupBuyListModel(context);
        this.mWithMaster = withMaster;
    }

    /**
     * Defaults to 0 and is set to 1 by each pull-down. After a page loads, it names the next page
     * to request.
     */
    private int page;
    private String mWithMaster;

    public void getListLoadMore(SocialGroupBuyListView view) {
        getList(view);
    }

    public void getListPullDown(SocialGroupBuyListView view) {
        this.page = 1;
        view.showLoadingLayout();
        getList(view);
    }

    private void getList(final SocialGroupBuyListView view) {
        mModel.groupBuyList(mWithMaster, "" + page, "20", new HttpRequestCallBack(mContext, TypeToken.get(GroupBuyListEntity.class), false) {

            @Override
            public void onSuccess(HttpClientEntity httpEntity) {
                GroupBuyListEntity groupBuyListEntity = (GroupBuyListEntity) httpEntity.getObj();
                if (groupBuyListEntity != null) {
                    // A total of zero shows the no-data layout, and a null body shows the error
                    // layout.
                    if (groupBuyListEntity.getTotal() > 0) {
                        view.showContentLayout();
                        List<GroupBuyItemEntity> orderList = groupBuyListEntity.getList();
                        if (orderList != null && orderList.size() > 0) {
                            // Page one replaces the shown list. Later pages are appended to the
                            // list the view holds, so 20 rows followed by 20 more gives 40.
                            if (page == 1) {
                                view.showContentLayout();
                                view.refreshMyOrderListData(orderList);
                            } else {
                                List<GroupBuyItemEntity> currentInfoList = view.getCurrentInfoList();
                                if (currentInfoList == null) {
                                    currentInfoList = new ArrayList<GroupBuyItemEntity>();
                                }
                                currentInfoList.addAll(orderList);
                                view.refreshMyOrderListData(currentInfoList);
                            }
                            // Reached only when rows were received, so an empty later page leaves
                            // the counter unchanged and the next pull-up asks for the same page
                            // again.
                            page ++;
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
