// Stand-in for the GDT (Tencent) interstitial ad, a service that is not rebuilt: loadAD answers onNoAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoAd(new AdError.NoAdReceiver() {
            @Override
            public void onNoAd(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    /**
     * Shows nothing here; the real SDK displays the loaded interstitial.
     */
    public void show() {
    }

    public void close() {
    }

    /** Extra data of the loaded ad: none, as no ad loads. */
    public Map<String, Object> getExt() {
        return new HashMap<>();
    }
}
