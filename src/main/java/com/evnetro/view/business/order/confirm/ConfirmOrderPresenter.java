/*
 * Drives the confirm-order screen: each method calls ConfirmOrderModel with a callback that casts
 * the parsed result and hands it to the given ConfirmOrderView. confirmOrder loads the order
 * preview and, only on success, chains into getPayTypeList, so payment types are fetched after the
 * preview arrives. makeOrder submits the order and reports failures as a toast instead of an error
 * layout.
 */
package com.evnetro.view.business.order.confirm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PayTypeListEntity;
import com.evnetro.entity.confirm.ConfirmOrderEntity;
import com.evnetro.entity.confirm.MakeOrderEntity;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.recharge.RechargeActivity;
import com.evnetro.view.common.BasePresenter;

public class ConfirmOrderPresenter extends BasePresenter {

    private ConfirmOrderModel mModel;

    private int page;

    public ConfirmOrderPresenter(Context context) {
        super(context);
        mModel = new ConfirmOrderModel(context);
    }

    /**
     * 用户选择商品后确认购买
     */
    public void confirmOrder(String cartIds, String goodsId, String skuId, String number, String addressId, final ConfirmOrderView view) {
        view.showLoadingLayout();
        // The layout switches to content before the view gets the entity; getPayTypeList then puts
        // it back into loading.
        mModel.confirmOrder(cartIds, goodsId, skuId, number, addressId, new HttpRequestCallBack(mContext, TypeToken.get(ConfirmOrderEntity.class), false) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                view.showContentLayout();
                ConfirmOrderEntity obj = (ConfirmOrderEntity) entity.getObj();
                view.getConfirmOrderSuccess(obj);
                // Runs only after a successful preview, so a failed preview leaves the error
                // layout and never requests payment types.
                getPayTypeList(view);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
            }
        });
    }

    /**
     * 确认订单
     */
    public void makeOrder(String addressId, String cartIds, String goodsId, String skuId, String number, String remarks, String couponIds, String businessPwdToken, final ConfirmOrderView view) {
        // Unlike the other two calls, this one does not show the loading layout first.
        mModel.makeOrder(addressId, cartIds, goodsId, skuId, number, remarks, couponIds, businessPwdToken, new HttpRequestCallBack(mContext, TypeToken.get(MakeOrderEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                MakeOrderEntity obj = (MakeOrderEntity) entity.getObj();
                view.makeOrderSuccess(obj);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                // Error code 9001 also opens the recharge screen; the message toast below is shown
                // in every error case.
                if (entity.getCode() == 9001) {
                    RechargeActivity.startThisActivity(mContext);
                }
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }
    /**
     * 获取支付方式
     */
    public void getPayTypeList(final ConfirmOrderView view) {
        view.showLoadingLayout();
        mModel.getPayTypeList(new HttpRequestCallBack(mContext, TypeToken.get(PayTypeListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                PayTypeListEntity obj = (PayTypeListEntity) entity.getObj();
                // A successful response with no object is handled like an error, using the server
                // message.
                if (obj!=null){
                    view.getPayTypeListSuccess(obj);
                    view.showContentLayout();
                }else {
                    view.showErrorLayout(entity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                view.showErrorLayout(entity.getMessage());
            }
        });
    }
}
