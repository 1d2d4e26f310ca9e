/*
 * Lists the callbacks PayIslandPresenter makes to its screen. The loading, error and content
 * layout switches come from BaseSecondView.
 */
package com.evnetro.view.business.pay.island;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;

public interface PayIslandView extends BaseSecondView{
    void getOrderDetailFail();

    void getOrderDetailSuccess(OrderDetail orderDetail);

    void getPayTypeListSuccess(PayTypeListEntity obj);
}
