/*
 * Loads the recharge payment screen's data as two chained requests through PayRechargeModel. Both
 * requests first show the loading layout. The order detail is fetched first, and only a non-null
 * RechargeOrderDetail is passed on to the view and leads to the pay-type request. A non-null
 * pay-type list is passed to the view, and then the content layout is shown. A null parsed object
 * or a request error shows the error layout with the server message, and request errors also call
 * getOrderDetailFail.
 */
package com.evnetro.view.business.pay.recharge;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.RechargeOrderDetail;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class PayRechargePresenter extends BasePresenter {
    private PayRechargeModel mModel;

    public PayRechargePresenter(Context context) {
        super(context);
        mModel = new PayRechargeModel(context);
    }

    public void getMyOrderDetail(String orderNo,final PayRechargeView view){
        view.showLoadingLayout();
        // The TypeToken makes the callback parse the response as a RechargeOrderDetail, which
        // onSuccess reads back through getObj().
        mModel.getMyOrderDetail(orderNo, new HttpRequestCallBack(mContext, TypeToken.get(RechargeOrderDetail.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                RechargeOrderDetail rechargeOrderDetail = (RechargeOrderDetail) httpClientEntity.getObj();
                if(rechargeOrderDetail!=null){
                    view.getOrderDetailSuccess(rechargeOrderDetail);
                    // Pay types load only after the detail, so the price is already set when the
                    // options are built.
                    getPayTypeList(view);
                }else{
                    // A null parsed order counts as an error, but unlike onError it does not call
                    // getOrderDetailFail.
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }

    public void getPayTypeList(final PayRechargeView view){
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PayTypeListEntity payTypeListEntity = (PayTypeListEntity) httpClientEntity.getObj();
                if(payTypeListEntity!=null){
                    view.getPayTypeListSuccess(payTypeListEntity);
                    // Content shows only after the rows exist.
                    view.showContentLayout();
                }else{
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                // Pay-type request errors also go through getOrderDetailFail, the same hook as
                // order-detail errors.
                view.getOrderDetailFail();
            }
        });
    }
}
