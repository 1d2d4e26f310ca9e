/*
 * Loads paged order lists for one status and drives an OrderListView. Pull-down resets the page to
 * 1 and shows the loading layout, while load-more keeps the current page. Status "0" queries the
 * Tk order list; any other status goes to the regular order list with the status sent along. Both
 * requests ask for 20 items per page. A successful non-empty response replaces the rows on page 1
 * or appends them to the view's current list on later pages, then advances the page, and every
 * success and error path ends with onCompleteRefresh.
 */
package com.evnetro.view.business.order.list;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.order.OrderEntity;
import com.evnetro.entity.order.OrderListEntity;
import com.evnetro.entity.tk.TkOrderEntity;
import com.evnetro.entity.tk.TkOrderListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePresenter {

    /**
     * Fixed for the life of the instance, so every request from this presenter goes to the same
     * endpoint.
     */
    private final String mStatus;
    private OrderListModel mModel;
    /**
     * Next page to request. It only advances inside a success callback that brings rows, so a
     * load-more after a failed or empty response asks for the same page again.
     */
    private int page;

    public OrderListPresenter(Context context, String status) {
        super(context);
        mModel = new OrderListModel(context);
        mStatus = status;
    }

    public void getMyOrderListLoadMore(final OrderListView view){
        getMyOrderList(view);
    }

    public void getMyOrderListPullDown(final OrderListView view) {
        page = 1;
        view.showLoadingLayout();
        getMyOrderList(view);

    }

    private void getMyOrderList(final OrderListView view) {
        if (mStatus.equals("0")) { //淘客订单0


            mModel.tkOrderList("" + page, "20", new HttpRequestCallBack(mContext, TypeToken.get(TkOrderListEntity.class), false) {
                @Override
                public void onSuccess(HttpClientEntity data) {
                    TkOrderListEntity myOrderListEntity = (TkOrderListEntity) data.getObj();
                    if (myOrderListEntity != null) {
                        // A zero count means nothing exists for this status, so the no-data layout
                        // is shown even during a load-more.
                        if (myOrderListEntity.getCount() > 0) {
                            view.showContentLayout();
                            List<TkOrderEntity> list = myOrderListEntity.getList();
                            // A positive count with an empty list keeps the rows already shown and
                            // does not advance page.
                            if (list != null && list.size() > 0) {

                                if (page == 1) {
                                    view.showContentLayout();
                                    view.refreshTkOrderListData(list);
                                } else {
                                    // Example: 20 rows are shown and page 2 returns 20 more; they
                                    // are appended to the view's list, 40 rows are passed back,
                                    // and page becomes 3.
                                    List<TkOrderEntity> currentInfoList = view.getTkOrderCurrentInfoList();
                                    // A null list from the view is treated as empty, so only the
                                    // new page is shown.
                                    if (currentInfoList == null) {
                                        currentInfoList = new ArrayList<>();
                                    }
                                    currentInfoList.addAll(list);
                                    view.refreshTkOrderListData(currentInfoList);
                                }

                                page++;
                            }
                        } else {
                            view.showNoDataLayout();
                        }
                    } else {
                        // A null payload is shown as an error with a fixed message rather than as
                        // no data.
                        view.showErrorLayout("数据异常");
                    }
                    view.onCompleteRefresh();
                }

                @Override
                public void onError(HttpClientEntity data) {
                    // The server's message is shown and page stays unchanged, so a retry requests
                    // the same page.
                    view.showErrorLayout(data.getMessage());
                    view.onCompleteRefresh();
                }
            });


        } else {
            mModel.orderList(mStatus, "" + page, "20", new HttpRequestCallBack(mContext, TypeToken.get(OrderListEntity.class), false) {
                @Override
                public void onSuccess(HttpClientEntity data) {
                    OrderListEntity myOrderListEntity = (OrderListEntity) data.getObj();
                    if (myOrderListEntity != null) {
                        // Regular orders check getTotal where Tk orders check getCount, with the
                        // same zero rule.
                        if (myOrderListEntity.getTotal() > 0) {
                            view.showContentLayout();
                            List<OrderEntity> list = myOrderListEntity.getList();
                            if (list != null && list.size() > 0) {

                                if (page == 1) {
                                    view.showContentLayout();
                                    view.refreshMyOrderListData(list);
                                } else {
                                    List<OrderEntity> currentInfoList = view.getCurrentInfoList();
                                    if (currentInfoList == null) {
                                        currentInfoList = new ArrayList<>();
                                    }
                                    currentInfoList.addAll(list);
                                    view.refreshMyOrderListData(currentInfoList);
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
                public void onError(HttpClientEntity data) {
                    view.showErrorLayout(data.getMessage());
                    view.onCompleteRefresh();
                }
            });

        }
    }
}
