/*
 * Callbacks CollectionPresenter uses to hand the activity list data, read its current list, and
 * stop the pull-refresh spinner.
 */
package com.evnetro.view.business.collection;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.search.SearchDetailEntity;

import java.util.List;

/**
 * Desc: 我的收藏 页面交互接口
 */

public interface CollectionView extends BaseSecondView {

    void refreshMyOrderListData(List<SearchDetailEntity> currentInfoList);

    List<SearchDetailEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
