/*
 * Callbacks the presenter uses to replace the list, read back its current rows and end a refresh,
 * while the show-layout methods come from BaseSecondView.
 */
package com.evnetro.view.business.group.buy.list;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.group.buy.list.GroupBuyItemEntity;

import java.util.List;

public interface SocialGroupBuyListView extends BaseSecondView {
    void refreshMyOrderListData(List<GroupBuyItemEntity> groupBuyList);

    List<GroupBuyItemEntity> getCurrentInfoList();

    void onCompleteRefresh();

}
