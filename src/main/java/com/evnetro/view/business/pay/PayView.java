/*
 * Callbacks the payment presenter uses; the loading, content and error layout methods come from
 * BaseSecondView.
 */
package com.evnetro.view.business.pay;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;

public interface PayView extends BaseSecondView {
    void getOrderDetailSuccess(OrderDetail data);

    void getOrderDetailFail();

    void getPayTypeListSuccess(PayTypeListEntity payTypeList);
}
