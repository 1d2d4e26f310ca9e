/*
 * Loads the island payment screen's data as two chained requests through PayIslandModel. The first
 * request shows the loading layout and fetches the order detail. A non-null detail goes to the
 * view, and only then is the pay-type list requested, again behind the loading layout. A non-null
 * list goes to the view, which then switches to its content layout. In either step, a null parsed
 * object or a request error shows the error layout with the server message. Request errors also
 * call getOrderDetailFail.
 */
package com.evnetro.view.business.pay.island;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.view.common.BasePresenter;

public class PayIslandPresenter extends BasePresenter {
    private PayIslandModel mModel;

    public PayIslandPresenter(Context context) {
        super(context);
        mModel = new PayIslandModel(context);
    }

    public void getMyOrderDetail(String orderNo,final PayIslandView view){
        view.showLoadingLayout();
        // The TypeToken tells the callback to parse the response into an OrderDetail, which
        // onSuccess gets back through getObj().
        mModel.getMyOrderDetail(orderNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderDetail.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                OrderDetail orderDetail = (OrderDetail) httpClientEntity.getObj();
                if(orderDetail!=null){
                    view.getOrderDetailSuccess(orderDetail);
                    // Pay types are requested only after a detail arrives, so the price is always
                    // set before the options are drawn.
                    getPayTypeList(view);
                }else{
                    // A success response with no parsed order is shown as an error, but
                    // getOrderDetailFail is not called here, unlike in onError.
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

    public void getPayTypeList(final PayIslandView view){
        // Shows loading again, because this second request runs after the detail has already been
        // handled.
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                PayTypeListEntity payTypeListEntity = (PayTypeListEntity) httpClientEntity.getObj();
                if(payTypeListEntity!=null){
                    view.getPayTypeListSuccess(payTypeListEntity);
                    // Content is shown only after the rows have been built, so the user never sees
                    // an empty options area in the content state.
                    view.showContentLayout();
                }else{
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                // Pay-type request errors reach the view through the same getOrderDetailFail hook
                // as order-detail errors.
                view.getOrderDetailFail();
            }
        });
    }
}
