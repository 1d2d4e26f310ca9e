/*
 * Success callbacks that VipPresenter invokes with each parsed entity; switching between the
 * loading, content and error layouts comes from BaseSecondView.
 */
package com.evnetro.view.business.vip;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.vip.MakeVipOrderEntity;
import com.evnetro.entity.vip.VipListEntity;

public interface VipView extends BaseSecondView {

    void getAdSuccess(PlatformAdInfo platformAdInfo);

    void getVipListSuccess(VipListEntity vipListEntity);

    void makeOrderSuccess(MakeVipOrderEntity makeVipOrderEntity);
}
