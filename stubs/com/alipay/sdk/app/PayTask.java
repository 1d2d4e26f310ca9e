// Stand-in for the Alipay pay SDK, a billing service that is not rebuilt: payV2 answers unpaid
// (resultStatus "6001", the user cancelled). Only a test may make the next call answer otherwise,
// through setNextResultStatus; the app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the status the next payV2 call answers (e.g. "9000"); later calls answer "6001" again. */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /** Blocking, like the SDK: call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is ignored, whereas the SDK pays the order it describes.
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "not paid: the payment service is not available");
        return result;
    }
}
