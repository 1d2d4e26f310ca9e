/*
 * Chains the VIP payment screen's two loads and drives its loading, content and error layouts.
 * getMyOrderDetail shows the loading layout. Only when the order detail arrives non-null does it
 * pass the detail to the view and start getPayTypeList. The content layout appears only after the
 * payment types have been handed over. An error or a null result shows the error layout with the
 * response message.
 */
package com.evnetro.view.business.pay.vip;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class PayVipPresenter extends BasePresenter {
	private PayVipModel mModel;
	public PayVipPresenter(Context mContext) {
		super(mContext);
		mModel = new PayVipModel(mContext);
	}

	public void getMyOrderDetail(String orderNo,final PayVipView view){
		view.showLoadingLayout();
		mModel.getMyOrderDetail(orderNo,new HttpRequestCallBack<OrderDetail>(mContext, TypeToken.get(OrderDetail.class),true) {
			@Override
			public void onSuccess(HttpClientEntity entity) {
				OrderDetail orderDetail = (OrderDetail)entity.getObj();
				if(orderDetail != null){
					view.getOrderDetailSuccess(orderDetail);
					// Payment types are fetched only after a successful order detail, so the price
					// is always set before the choices are drawn.
					getPayTypeList(view);
				}else{
					view.showErrorLayout(entity.getMessage());
				}
			}

			@Override
			public void onError(HttpClientEntity entity) {
				view.showErrorLayout(entity.getMessage());
				// The view's failure hook is called after the error layout is shown.
				view.getOrderDetailFail();
			}
		});
	}

	public void getPayTypeList(final PayVipView view){
		view.showLoadingLayout();
		mModel.getPayTypeList(new HttpRequestCallBack<PayTypeListEntity>(mContext, TypeToken.get(PayTypeListEntity.class),true) {
			@Override
			public void onSuccess(HttpClientEntity entity) {
				PayTypeListEntity listEntity = (PayTypeListEntity)entity.getObj();
				if(listEntity != null){
					view.getPayTypeListSuccess(listEntity);
					// Content is revealed only after getPayTypeListSuccess has built the rows.
					view.showContentLayout();
				}else{
					view.showErrorLayout(entity.getMessage());
				}
			}

			@Override
			public void onError(HttpClientEntity entity) {
				view.showErrorLayout(entity.getMessage());
				// A payment-type error reuses getOrderDetailFail, because the view has no separate
				// failure callback for the list.
				view.getOrderDetailFail();
			}
		});
	}
}
