/*
 * Receives a loaded sub-order detail from OrderDetailPresenter, plus inherited layout-state
 * switches.
 */
package com.evnetro.view.business.order.detail;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.goods.OrderSubDetailEntity;

public interface OrderDetailView extends BaseSecondView {

    void getOrderDetailSuccess(OrderSubDetailEntity data);
}
