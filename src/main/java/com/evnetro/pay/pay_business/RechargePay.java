/*
 * Pays for an order number through Alipay or WeChat and reports the outcome, with any
 * RechargeOrderDetail the server returned, to a RechargePayListener. pay() posts the number and
 * channel to RECHARGE_PARAMS, takes getString() from the RechargePayEntity reply as an
 * OrderPayEntity, builds the channel strategy from it, launches it through PayContext and shows
 * the result dialog. When the channel answers, payResultListener closes the dialog and either
 * reports failure or calls requestPayConfirm(), which reads RECHARGE_ORDER_DETAIL. Status 2
 * reports success, status 1 reopens the dialog, and anything else or a request error reports
 * failure.
 */
package com.evnetro.pay.pay_business;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderPayEntity;
import com.evnetro.entity.RechargeOrderDetail;
import com.evnetro.entity.RechargePayEntity;
import com.evnetro.entity.WXParamsEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.pay.Pay;
import com.evnetro.pay.PayContext;
import com.evnetro.pay.pay_channel.AliPayStrategy;
import com.evnetro.pay.pay_channel.PayResultListener;
import com.evnetro.pay.pay_channel.PayStrategy;
import com.evnetro.pay.pay_channel.WXPayStrategy;
import com.evnetro.view.common.CommonPresenter;

public class RechargePay extends Pay {

    private final CommonPresenter commonPresenter;
    private Activity mActivity;

    private String orderNo;
    private int payChannel;
    /**
     * May be null; every notification first checks for that.
     */
    private RechargePayListener islandPayListener;

    /**
     * Shared by both strategies so the channel's answer always returns here, after the dialog from
     * pay() is closed.
     */
    private PayResultListener payResultListener = new PayResultListener() {

        @Override
        public void payResultSuccess() {
            dismissPayResultDialog();
            requestPayConfirm();
        }

        @Override
        public void payResultFailure(String msg) {
            dismissPayResultDialog();
            if (islandPayListener != null) {
                // Channel failures have no server detail, so null is passed for the
                // RechargeOrderDetail.
                islandPayListener.payFailure(null,msg);
            }
        }
    };

    public interface RechargePayListener {
        void paySuccess();
        void payFailure(RechargeOrderDetail orderDetail, String msg);
    }

    public RechargePay(Activity activity, String orderNo, int payChannel, RechargePayListener islandPayListener) {
        super(activity);

        this.mActivity = activity;
        this.orderNo = orderNo;
        this.payChannel = payChannel;
        this.islandPayListener = islandPayListener;
        this.commonPresenter = new CommonPresenter(activity);
    }

    /**
     * 确认支付
     */
    @Override
    protected void requestPayConfirm() {

        NetClient client = ClientFactory.getInstance();
        client.addParam("orderNo", "" + orderNo);

        client.send(NetApi.URL.RECHARGE_ORDER_DETAIL, new HttpRequestCallBack<RechargeOrderDetail>(mActivity, TypeToken.get(RechargeOrderDetail.class)) {

            @Override
            public void onSuccess(HttpClientEntity<RechargeOrderDetail> clientEntity) {
                RechargeOrderDetail obj = clientEntity.getObj();

                int status = obj.getStatus();
                if (status == 2) {
                    if(islandPayListener !=null){
                        islandPayListener.paySuccess();
                    }
                } else if (status == 1) {
                    // Status 1 only reopens the result dialog; no listener call or new request
                    // follows from this branch.
                    showPayResultDialog();
                } else {
                    payFailure(clientEntity);
                }
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                payFailure(clientEntity);
            }
        });
    }

    private void payFailure(HttpClientEntity clientEntity) {
        if (islandPayListener != null) {
            // Error entities are untyped, so getObj() is kept only when it is a
            // RechargeOrderDetail; otherwise null is passed with the message.
            RechargeOrderDetail obj = clientEntity.getObj() instanceof RechargeOrderDetail ? (RechargeOrderDetail) clientEntity.getObj() : null;
            islandPayListener.payFailure(obj, clientEntity.getMessage());
        }
    }

    /**
     * 请求支付参数
     */
    @Override
    public void pay() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("orderNo", orderNo);
        // Channel number as decimal text, e.g. 6 becomes "6".
        client.addParam("type", payChannel + "");

        client.send(NetApi.URL.RECHARGE_PARAMS, new HttpRequestCallBack<RechargePayEntity>(mActivity, TypeToken.get(RechargePayEntity.class),true) {

            @Override
            public void onSuccess(HttpClientEntity<RechargePayEntity> clientEntity) {
                RechargePayEntity obj = clientEntity.getObj();
                // The reply's getString() value is the OrderPayEntity that both strategies read
                // their parameters from.
                PayContext payContext = new PayContext(getPayStrategy(obj.getString()));
                payContext.pay();
                // Shown after the channel starts; payResultListener dismisses it when the channel
                // answers.
                showPayResultDialog();
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                payFailure(clientEntity);
            }
        });
    }

    private PayStrategy getPayStrategy(OrderPayEntity orderPayEntity) {
        // Channel 6 uses Alipay with the order string; any other channel builds WeChat parameters.
        if (payChannel == 6) {
            return new AliPayStrategy(mActivity, orderPayEntity.getOrderString(), payResultListener);
        }
        return new WXPayStrategy(mActivity, createWxParamEntity(orderPayEntity), payResultListener);
    }

    private WXParamsEntity createWxParamEntity(OrderPayEntity orderPayEntity) {
        // Copies the seven signing fields one-to-one into the shape WXPayStrategy takes.
        WXParamsEntity wp = new WXParamsEntity();
        wp.setAppId(orderPayEntity.getAppid());
        wp.setNonceStr(orderPayEntity.getNoncestr());
        wp.setPackageValue(orderPayEntity.getPackageValue());
        wp.setPartnerId(orderPayEntity.getPartnerid());
        wp.setPrepayId(orderPayEntity.getPrepayid());
        wp.setTimeStamp(orderPayEntity.getTimestamp());
        wp.setSign(orderPayEntity.getSign());
        return wp;
    }
}
