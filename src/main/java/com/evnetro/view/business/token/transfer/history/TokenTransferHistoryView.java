/*
 * Contract the presenter uses to push rows into the history screen, read the rows it holds and end
 * a refresh, on top of BaseSecondView's layout switching.
 */
package com.evnetro.view.business.token.transfer.history;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.token.TokenTransferHistoryEntity;

import java.util.List;

public interface TokenTransferHistoryView extends BaseSecondView {

    void refreshMyOrderListData(List<TokenTransferHistoryEntity> list);

    List<TokenTransferHistoryEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
