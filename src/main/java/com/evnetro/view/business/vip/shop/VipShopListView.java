/*
 * Callbacks VipShopListPresenter uses to replace the shown goods, read them back for appending,
 * and end the refresh gesture.
 */
package com.evnetro.view.business.vip.shop;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

public interface VipShopListView extends BaseSecondView {

    void refreshMyOrderListData(List<SearchDetailEntity> orderList);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
