/*
 * Callbacks the presenter uses to hand results to the VIP payment screen, on top of the loading,
 * content and error methods from BaseSecondView.
 */
package com.evnetro.view.business.pay.vip;

import com.evnetro.base.BaseSecondView;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;

public interface PayVipView extends BaseSecondView {
	void getOrderDetailSuccess(OrderDetail orderDetail);

	/**
	 * Called for errors from either request, not only for the order detail.
	 */
	void getOrderDetailFail();

	void getPayTypeListSuccess(PayTypeListEntity payTypeListEntity);
}
