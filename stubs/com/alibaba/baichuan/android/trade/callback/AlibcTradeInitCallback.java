// Stand-in for the Baichuan (Taobao trade) SDK's init callback, implemented by the app.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
