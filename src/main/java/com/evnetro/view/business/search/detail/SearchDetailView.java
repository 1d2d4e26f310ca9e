/*
 * Callbacks the presenter uses to replace the rows, read the current rows for appending, and end
 * the pull spinner.
 */
package com.evnetro.view.business.search.detail;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.TkItemEntity;

import java.util.List;

public interface SearchDetailView extends BaseSecondView {

    void refreshMyOrderListData(List<TkItemEntity> dataList);

    List<TkItemEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
