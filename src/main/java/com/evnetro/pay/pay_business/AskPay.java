/*
 * Drives one payment for an order number over a chosen channel and reports the outcome to an
 * AskPayListener. pay() posts the order number and channel to the PAY endpoint, turns the returned
 * parameters into an Alipay or WeChat strategy, launches it through PayContext and shows the base
 * class's result dialog. The channel answers through payResultListener: a failure goes straight to
 * the listener, while a success triggers requestPayConfirm(), which reads the order detail and
 * calls paySuccess() only when its status is 2. pay() must be called first; the confirm step runs
 * only after the channel reports success.
 */
package com.evnetro.pay.pay_business;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.OrderDetail;
import com.evnetro.entity.OrderPayEntity;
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

public class AskPay extends Pay {

    private final CommonPresenter commonPresenter;
    private Activity mActivity;

    private String orderNo;
    private int payChannel;
    private AskPayListener askPayListener;

    /**
     * Shared by both strategies built in getPayStrategy, so whichever channel runs reports back
     * here; each callback first closes the result dialog opened at the end of pay().
     */
    private PayResultListener payResultListener = new PayResultListener() {

        @Override
        public void payResultSuccess() {
            dismissPayResultDialog();
            // A channel success is not taken as final: the server's order status decides whether
            // the listener hears success or failure.
            requestPayConfirm();
        }

        @Override
        public void payResultFailure(String msg) {
            dismissPayResultDialog();
            // The listener may be null; then the outcome is dropped silently.
            if (askPayListener != null) {
                askPayListener.payFailure(msg);
            }
        }
    };

    public interface AskPayListener {
        void paySuccess();

        void payFailure(String msg);
    }

    public AskPay(Activity activity, String orderNo, int payChannel, AskPayListener askPayListener) {
        super(activity);

        this.mActivity = activity;
        this.orderNo = orderNo;
        this.payChannel = payChannel;
        this.askPayListener = askPayListener;

        this.commonPresenter = new CommonPresenter(activity);
    }

    /**
     * 确认支付
     */
    @Override
    protected void requestPayConfirm() {

        NetClient client = ClientFactory.getInstance();
        client.addParam("orderSubNo", "" + orderNo);

        client.send(NetApi.URL.SUB_ORDER_DETAIL, new HttpRequestCallBack<OrderDetail>(mActivity, TypeToken.get(OrderDetail.class)) {

            @Override
            public void onSuccess(HttpClientEntity<OrderDetail> clientEntity) {
                OrderDetail orderDetail = clientEntity.getObj();
                int status = orderDetail.getStatus();
                // Only status 2 counts as paid; any other status is reported as a failure with the
                // response's message.
                if (status == 2) {
                    if(askPayListener!=null){
                        askPayListener.paySuccess();
                    }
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
        if (askPayListener != null) {
            askPayListener.payFailure(clientEntity.getMessage());
        }
    }

    /**
     * 请求支付参数
     */
    @Override
    public void pay() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("orderPayNo", orderNo);
        // The channel code is sent as decimal text, e.g. 6 becomes "6".
        client.addParam("type", payChannel + "");

        client.send(NetApi.URL.PAY, new HttpRequestCallBack<OrderPayEntity>(mActivity, TypeToken.get(OrderPayEntity.class),true) {

            @Override
            public void onSuccess(HttpClientEntity<OrderPayEntity> clientEntity) {
                OrderPayEntity orderPayEntity = clientEntity.getObj();
                PayContext payContext = new PayContext(getPayStrategy(orderPayEntity));
                payContext.pay();
                // The dialog is shown after launching the channel and stays until
                // payResultListener dismisses it.
                showPayResultDialog();
            }

            @Override
            public void onError(HttpClientEntity clientEntity) {
                payFailure(clientEntity);
            }
        });
    }

    private PayStrategy getPayStrategy(OrderPayEntity orderPayEntity) {
        // Channel 6 selects Alipay with the server's order string; every other value falls through
        // to WeChat, whose fields are copied into a WXParamsEntity.
        if (payChannel == 6) {
            return new AliPayStrategy(mActivity, orderPayEntity.getOrderString(), payResultListener);
        }

        return new WXPayStrategy(mActivity, createWxParamEntity(orderPayEntity), payResultListener);
    }

    private WXParamsEntity createWxParamEntity(OrderPayEntity orderPayEntity) {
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
