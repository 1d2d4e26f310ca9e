/*
 * Chains the payment screen's two loads: first the order detail, then the payment-type list, but
 * only after the detail succeeds with a non-null object. Both requests parse the response body
 * into a typed object via TypeToken and show the loading layout while they run. They switch to the
 * error layout with the server message when the call fails or the object is null. The content
 * layout appears only after the payment types arrive.
 */
package com.evnetro.view.business.pay;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class PayPresenter  extends BasePresenter {
    private PayModel mModel;

    public PayPresenter(Context context) {
        super(context);
        mModel = new PayModel(context);
    }

    public void getMyOrderDetail(String orderSubNo, final PayView view) {
        view.showLoadingLayout();
        mModel.getMyOrderDetail(orderSubNo, new HttpRequestCallBack<OrderDetail>(mContext, TypeToken.get(OrderDetail.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<OrderDetail> response) {
                OrderDetail orderDetail = response.getObj();
                if (orderDetail != null) {
                    view.getOrderDetailSuccess(orderDetail);
                    // Payment types are requested only after the detail is on screen, so a failed
                    // detail never shows a payment choice.
                    getPayTypeList(view);
                } else {
                    view.showErrorLayout(response.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity<OrderDetail> response) {
                view.showErrorLayout(response.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


    public void getPayTypeList(final PayView view) {
        // Loading is shown again because this runs as a separate request after the detail.
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack<PayTypeListEntity>(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<PayTypeListEntity> response) {
                PayTypeListEntity payTypeList = response.getObj();
                if (payTypeList != null) {
                    view.getPayTypeListSuccess(payTypeList);
                    // Rows are built before the content layout is shown, so the list is already
                    // filled when it appears.
                    view.showContentLayout();
                } else {
                    view.showErrorLayout(response.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity<PayTypeListEntity> response) {
                view.showErrorLayout(response.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


}
