/*
 * Adds list callbacks that the presenter drives: replace the rows, read the current rows, and end
 * the refresh indicator.
 */
package com.evnetro.view.business.change.list;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.ChangeEntity;

import java.util.List;

public interface ChangeListView extends BaseSecondView {
    void refreshMyOrderListData(List<ChangeEntity> dataList);

    List<ChangeEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
