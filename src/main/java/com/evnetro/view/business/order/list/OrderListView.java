/*
 * Screen contract for the order list: the presenter pushes regular or Tk order rows, reads back
 * the shown list to append to, and signals the end of a refresh.
 */
package com.evnetro.view.business.order.list;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.order.OrderEntity;
import com.evnetro.entity.tk.TkOrderEntity;

import java.util.List;

public interface OrderListView extends BaseSecondView {

    void refreshMyOrderListData(List<OrderEntity> list);

    List<OrderEntity> getCurrentInfoList();

    void refreshTkOrderListData(List<TkOrderEntity> list);

    List<TkOrderEntity> getTkOrderCurrentInfoList();

    void onCompleteRefresh();
}
