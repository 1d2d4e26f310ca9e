// Stand-in for the GDT (Tencent) ad SDK error value, passed to the app's no-ad callbacks.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The stand-in SDK's only answer: "no ad", delivered later on the main thread as the SDK does. */
    public static void postNoAd(final NoAdReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Code -1 for every failure here; the real SDK reports a code that names the
                // cause.
                receiver.onNoAd(new AdError(-1, "no ad: the ad service is not available"));
            }
        });
    }

    public interface NoAdReceiver {
        void onNoAd(AdError error);
    }
}
