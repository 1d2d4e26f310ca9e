/*
 * Callbacks the presenter uses for one page: replace the rows, read the current rows for
 * appending, and end the refresh; layout switching comes from BaseSecondView.
 */
package com.evnetro.view.business.group.join;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.group.join.list.GroupJoinItemEntity;

import java.util.List;

/**
 * 加入花谷列表 View Interface
 */
public interface SocialGroupJoinListView extends BaseSecondView {

    void refreshMyOrderListData(List<GroupJoinItemEntity> mGroupItem);

    List<GroupJoinItemEntity> getCurrentInfoList();

    /** 完成刷新操作 */
    void onCompleteRefresh();
}
