// Stand-in for the GDT (Tencent) reward video ad, a service that is not rebuilt: loadAD answers onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoAd(new AdError.NoAdReceiver() {
            @Override
            public void onNoAd(AdError error) {
                listener.onError(error);
            }
        });
    }

    public boolean hasShown() {
        return false;
    }

    /** No ad is ever loaded, so none is fresh. */
    public long getExpireTimestamp() {
        return 0;
    }

    /**
     * Plays nothing here, unlike the real SDK, which shows the loaded video.
     */
    public void showAD() {
    }
}
