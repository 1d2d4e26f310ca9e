/*
 * Runs a payment for an order number over a chosen channel and reports the result, with any order
 * detail the server returned, to an IslandPayListener. pay() posts the order number and channel to
 * IS_LAND_PAY, builds an Alipay or WeChat strategy from the reply, launches it through PayContext
 * and shows the result dialog. The channel's callback lands in payResultListener; success
 * dismisses the dialog and calls requestPayConfirm(), which fetches IS_LAND_DETAIL and branches on
 * the order status. Status 2 reports success, status 1 shows the result dialog again, and other
 * statuses or request errors report failure.
 */
package com.evnetro.pay.pay_business;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandPayEntity;
import com.evnetro.entity.OrderDetail;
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

public class IslandPay extends Pay {

    private final CommonPresenter commonPresenter;
    private Activity mActivity;

    private String orderNo;
    private int payChannel;
    private IslandPayListener islandPayListener;

    /**
     * Channel callback shared by both strategies; it closes the dialog opened in pay() before
     * confirming or reporting.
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
                // A channel failure carries no server order detail, so null is passed for it.
                islandPayListener.payFailure(null,msg);
            }
        }
    };

    /**
     * payFailure's OrderDetail may be null, both for channel failures and when the failed response
     * holds no OrderDetail.
     */
    public interface IslandPayListener {
        void paySuccess();
        void payFailure(OrderDetail orderDetail, String msg);
    }

    public IslandPay(Activity activity, String orderNo, int payChannel, IslandPayListener islandPayListener) {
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

        client.send(NetApi.URL.IS_LAND_DETAIL, new HttpRequestCallBack<OrderDetail>(mActivity, TypeToken.get(OrderDetail.class)) {

            @Override
            public void onSuccess(HttpClientEntity<OrderDetail> clientEntity) {
                OrderDetail obj = clientEntity.getObj();

                int status = obj.getStatus();
                if (status == 2) {
                    if(islandPayListener !=null){
                        islandPayListener.paySuccess();
                    }
                } else if (status == 1) {
                    // Status 1 only reopens the result dialog; this branch notifies no listener
                    // and sends no new request.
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
            // onError entities are raw HttpClientEntity, so getObj() is checked with instanceof;
            // anything that is not an OrderDetail, null included, becomes null.
            OrderDetail obj = clientEntity.getObj() instanceof OrderDetail ? (OrderDetail) clientEntity.getObj() : null;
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
        // The channel number goes as decimal text, e.g. 6 becomes "6".
        client.addParam("type", payChannel + "");

        client.send(NetApi.URL.IS_LAND_PAY, new HttpRequestCallBack<IslandPayEntity>(mActivity, TypeToken.get(IslandPayEntity.class),true) {

            @Override
            public void onSuccess(HttpClientEntity<IslandPayEntity> clientEntity) {
                IslandPayEntity obj = clientEntity.getObj();
                PayContext payContext = new PayContext(getPayStrategy(obj));
                payContext.pay();
                // Shown right after launching the channel; payResultListener dismisses it when the
                // channel answers.
                showPayResultDialog();
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                payFailure(clientEntity);
            }
        });
    }

    private PayStrategy getPayStrategy(IslandPayEntity orderPayEntity) {
        if (payChannel == 6) {
            // Channel 6 selects Alipay with the reply's getString() value; any other channel is
            // treated as WeChat.
            return new AliPayStrategy(mActivity, orderPayEntity.getString(), payResultListener);
        }
        return new WXPayStrategy(mActivity, createWxParamEntity(orderPayEntity), payResultListener);
    }

    private WXParamsEntity createWxParamEntity(IslandPayEntity orderPayEntity) {
        // Copies the seven signing fields one-to-one from the reply into the shape WXPayStrategy
        // takes.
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
