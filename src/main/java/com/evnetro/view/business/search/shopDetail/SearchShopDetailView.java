/*
 * Callbacks the presenter needs beyond BaseSecondView's layout switches: replace the list, read
 * the current list, and stop the refresh indicator.
 */
package com.evnetro.view.business.search.shopDetail;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

public interface SearchShopDetailView extends BaseSecondView {

    // 刷新列表数据
    void refreshMyOrderListData(List<SearchDetailEntity> list);

    // 获取当前的列表集合
    List<SearchDetailEntity> getCurrentInfoList();

    // 完成刷新
    void onCompleteRefresh();

}
