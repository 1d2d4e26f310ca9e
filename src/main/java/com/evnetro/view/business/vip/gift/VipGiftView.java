/*
 * Callbacks through which VipGiftPresenter hands gift list pages to a screen, reads back its
 * current list for appending, ends the refresh gesture and delivers ad data.
 */
package com.evnetro.view.business.vip.gift;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.gift.VipGiftEntity;

import java.util.List;

public interface VipGiftView extends BaseSecondView {

    void refreshMyOrderListData(List<VipGiftEntity> orderList);

    List<VipGiftEntity> getCurrentInfoList();

    void onCompleteRefresh();

    void getAdSuccess(PlatformAdInfo entity);
}
