/*
 * Lists the callbacks PayRechargePresenter makes to its screen. The loading, error and content
 * layout switches come from BaseSecondView.
 */
package com.evnetro.view.business.pay.recharge;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.RechargeOrderDetail;

public interface PayRechargeView extends BaseSecondView{
    void getOrderDetailFail();

    void getOrderDetailSuccess(RechargeOrderDetail rechargeOrderDetail);

    void getPayTypeListSuccess(PayTypeListEntity obj);
}
