/*
 * Loads one sub-order's detail into an OrderDetailView and sends refund, refundGoods and
 * confirmOrder requests for a sub-order, each through OrderDetailModel with an anonymous
 * HttpRequestCallBack. The detail load drives the view's loading, content and error layouts, while
 * the three actions report only through side effects. On success they post RefreshOrderListEvent
 * on the default EventBus, which OrderListActivity receives to rebuild its pages. On failure they
 * toast the server message.
 */
package com.evnetro.view.business.order.detail;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.goods.OrderSubDetailEntity;
import com.evnetro.event.RefreshOrderListEvent;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailPresenter extends BasePresenter {

    private int page;

    private OrderDetailModel mModel;

    public OrderDetailPresenter(Context context) {
        super(context);
        mModel = new OrderDetailModel(context);
    }

    /**
     * Shows the loading layout before the request starts. Success switches to content before
     * handing over the entity, and an error replaces the screen with the server message. The
     * TypeToken given to the callback matches the cast to OrderSubDetailEntity in onSuccess.
     */
    public void subOrderDetail(String orderSubNo, OrderDetailView view) {
        view.showLoadingLayout();
        mModel.subOrderDetail(orderSubNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderSubDetailEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                view.showContentLayout();
                OrderSubDetailEntity obj = (OrderSubDetailEntity) clientEntity.getObj();
                view.getOrderDetailSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                view.showErrorLayout(clientEntity.getMessage());
            }
        });
    }

    /**
     * Success changes nothing on this screen; the posted event makes any registered order list
     * reload its pages.
     */
    public void refund(String orderSubNo, OrderDetailView view) {
        mModel.refund(orderSubNo, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort(clientEntity.getMessage());
            }
        });
    }

    public void refundGoods(String orderSubNo, OrderDetailView view) {
        mModel.refundGoods(orderSubNo, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort(clientEntity.getMessage());
            }
        });
    }

    public void confirmOrder(String orderSubNo, OrderDetailView view) {
        mModel.confirmOrder(orderSubNo, new HttpRequestCallBack(mContext, true) {
            @Override
            public void onSuccess(HttpClientEntity clientEntity) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                ToastUtil.showShort(clientEntity.getMessage());
            }
        });
    }

}
