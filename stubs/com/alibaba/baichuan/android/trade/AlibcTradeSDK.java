// Stand-in for the Baichuan (Taobao trade) SDK init: nothing to start, so init reports success
// (on the main thread, as the SDK does).
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * This drops the params, which the SDK keeps.
     */
    public static void setTaokeParams(AlibcTaokeParams params) {
    }
}
