package com.evnetro.view.business.wallet;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.entity.WalletLogEntity;

import java.util.List;

/**
 * The calls the presenter makes on the wallet screen. getCurrentInfoList exposes the adapter's
 * list so that load-more can append to it.
 */
public interface MyWalletView extends BaseSecondView {

    void getWalletInfoSuccess(WalletInfoEntity entity);

    void refreshMyOrderListData(List<WalletLogEntity> mList);

    List<WalletLogEntity> getCurrentInfoList();

    void onCompleteRefresh();
}
