/*
 * Contract the presenter uses to drive the list screen: replace the rows, read the current rows
 * for appending, and stop the refresh indicator. Layout-state calls come from BaseSecondView.
 */
package com.evnetro.view.business.token.list;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.TokenEntity;

import java.util.List;

public interface TokenListView extends BaseSecondView {

    /**
     * 刷新数据
     */
    public void refreshMyOrderListData(List<TokenEntity> data);

    /**
     * 获取当前数据
     */
    public List<TokenEntity> getCurrentInfoList();


    /**
     * 刷新完成
     */
    public void onCompleteRefresh();
}
