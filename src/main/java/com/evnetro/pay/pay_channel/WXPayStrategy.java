/*
 * Builds a WeChat PayReq from server-issued parameters and sends it through the WeChat OpenSDK,
 * registering the app id first. The only outcome this class reports is a failed send, which goes
 * to the listener on the main thread.
 */
package com.evnetro.pay.pay_channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evnetro.entity.WXParamsEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：参数来自服务器，支付结果由微信回调页返回，此处只负责调起
 */
public class WXPayStrategy implements PayStrategy {

    private Activity mActivity;
    private WXParamsEntity mParams;
    private PayResultListener mListener;

    public WXPayStrategy(Activity activity, WXParamsEntity params, PayResultListener listener) {
        this.mActivity = activity;
        this.mParams = params;
        this.mListener = listener;
    }

    @Override
    public void pay() {
        // mParams must be non-null, because every request field comes from it.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mParams.getAppId());
        api.registerApp(mParams.getAppId());
        PayReq req = new PayReq();
        req.appId = mParams.getAppId();
        req.partnerId = mParams.getPartnerId();
        req.prepayId = mParams.getPrepayId();
        req.packageValue = mParams.getPackageValue();
        req.nonceStr = mParams.getNonceStr();
        req.timeStamp = mParams.getTimeStamp();
        // All fields are copied exactly as the server sent them, since the server's signature
        // covers them.
        req.sign = mParams.getSign();
        if (!api.sendReq(req)) {
            // 调起失败（未安装微信等），在支付确认弹窗显示之后回调
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.payResultFailure("无法调起微信支付，请确认已安装微信");
                    }
                }
            });
        }
    }
}
