// Stand-in for the Alipay auth SDK, a service that is not rebuilt: authV2 answers that the user
// authorised, with a user id and auth code made per call (UUID), in Alipay's result shape.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Blocking, like the SDK: call it off the main thread. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // authInfo is ignored, though the SDK sends it to Alipay.
        String userId = "2088" + digits(12);
        String authCode = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&user_id=" + userId + "&auth_code=" + authCode);
        result.put("memo", "");
        return result;
    }

    private static String digits(int n) {
        long v = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        String s = String.valueOf(v) + "000000000000";
        return s.substring(0, n);
    }
}
