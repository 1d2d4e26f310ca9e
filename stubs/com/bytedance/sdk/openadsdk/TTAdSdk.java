// Stand-in for the TT (Pangle) ad SDK, a service that is not rebuilt: every load answers no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * The context and config are dropped and nothing is set up, unlike the SDK's init, which
     * starts the SDK with them.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
