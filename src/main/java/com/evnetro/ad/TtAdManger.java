/*
 * Connects the app's ad layer to the TT ad SDK. Each load or show method gets the SDK manager
 * through get(), asks for any permissions the SDK needs, builds an AdSlot for the given code id
 * and loads an ad. It then turns the SDK callbacks into AdManager.GetAdListener calls:
 * loadAdError, loadAdSuccess, onAdClick and onAdClose. init must run before any other method,
 * because get() throws until the static sInit flag is set. Reward and full-screen videos share the
 * static isClick flag, which decides when the ad closes whether the listener hears a click or a
 * close. The token methods wrap a GetAdListener that sends "1" to a GetTokenListener on a click
 * and "0" on an error or a plain close.
 */
package com.evnetro.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evnetro.R;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.CustomAdInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.entity.ReceiverTokenDialogInfo;
import com.evnetro.entity.ThirdAdInnerEntity;
import com.evnetro.entity.UserEntity;

import java.util.List;

/**
 * Instance methods implement AdManager.AdPlatformListener for banners, splash, withdraw and token
 * ads. The video and interaction loaders are static, so the instance methods and outside callers
 * run the same loading path.
 */
public class TtAdManger implements AdManager.AdPlatformListener {


    private static final String TT_APP_ID = "YOUR_TT_APP_ID";

    private static boolean isAdCanClick = false;
    private static CustomAdInfo adInfo;
    // set when the user clicks or earns the reward; decides between click and close on ad close
    private static boolean isClick;
    /**
     * Set only by doInit, after TTAdSdk.init returns; get() checks it before each SDK use.
     */
    private static boolean sInit;

    /**
     * Returns the SDK's shared TTAdManager. It throws RuntimeException while init has not run, so
     * every loader below fails at its first line instead of reaching the SDK.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * init sdk the first emit
     *
     * @param context init
     */
    public static void init(Context context) {
        doInit(context);
    }

    /**
     * Only the first call reaches TTAdSdk.init, because later calls find sInit already true. The
     * flag is set after the init call, so if TTAdSdk.init throws, sInit stays false and a later
     * call tries again.
     */
    private static void doInit(Context context) {

        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    /**
     * Builds the SDK config from the app id constant and the app_name string resource; the context
     * is used only to read that resource.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
            .appId(TT_APP_ID)
            .useTextureView(true)
            .appName(context.getString(R.string.app_name))
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(true)
            .directDownloadNetworkType(1, 4, 2, 3, 5)
            .supportMultiProcess(false)
            .build();
    }


    /**
     * Asks the SDK to request the permissions it needs for this activity and returns true whatever
     * that request leads to. Like get(), it throws if init has not run.
     */
    public static boolean checkAdPermission(Activity activity) {
        get().requestPermissionIfNecessary(activity);
        return true;
    }

    //显示激励视频
    public static void showRewardVideoAd(final Activity context, String ttRewardVideoId, final AdManager.GetAdListener getAdListener) {
        // Resets the shared click flag before loading. Without this, a click on an earlier video
        // ad would turn this ad's close into a click.
        isClick = false;
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = adManager.createAdNative(context);

        // Builds a slot for one vertical reward ad. The user id is read from the user singleton
        // and turned into a string by appending ""; if getUserInfo() returns null, this chain
        // throws NullPointerException before any ad loads.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(ttRewardVideoId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("精华") //奖励的名称
            .setRewardAmount(1)  //奖励的数量
            .setUserID(UserEntity.getInstance().getUserInfo().getId() + "")//用户id,必传参数
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediaExtra("media_extra") //附加参数，可选
            .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load reports loadAdError only; nothing is shown, so no click or close
                // follows from this ad.
                getAdListener.loadAdError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Success is reported when the ad is shown, not when it loads. The entity
                        // is empty because a reward video gives no view to embed.
                        getAdListener.loadAdSuccess(new CustomAdEntity());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        isClick = true;
                    }

                    @Override
                    public void onAdClose() {
                        // On close the listener gets exactly one of two calls. It gets onAdClick
                        // if the user tapped the video bar or a reward was verified at any point
                        // during playback, and onAdClose otherwise.
                        if (isClick) {
                            getAdListener.onAdClick(new CustomAdEntity());
                        } else {
                            getAdListener.onAdClose(new CustomAdEntity());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error reports loadAdError even when onAdShow has already
                        // reported success, so a listener can receive loadAdError after
                        // loadAdSuccess.
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // A verified reward counts the same as a click. An unverified one leaves
                        // isClick as it was, so an earlier bar click still stands.
                        if (rewardVerify) {
                            isClick = true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown as soon as it loads, without waiting for onRewardVideoCached,
                // using the GAME_GIFT_BONUS scene and no custom scene name.
                ad.showRewardVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    //显示全屏视频
    public static void showFullScreenVideoAd(final Activity context, String ttFullId, final AdManager.GetAdListener getAdListener) {
        // Same reset as in the reward path. Here only a bar click can set the flag, since a
        // full-screen video has no reward callback.
        isClick = false;
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = adManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(ttFullId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        getAdListener.loadAdSuccess(new CustomAdEntity());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        isClick = true;
                    }

                    @Override
                    public void onAdClose() {
                        if (isClick) {
                            getAdListener.onAdClick(new CustomAdEntity());
                        } else {
                            getAdListener.onAdClose(new CustomAdEntity());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Shown as soon as it loads; onFullScreenVideoCached is not waited for.
                ad.showFullScreenVideoAd(context);
            }
        });

    }

    //加载首页的广告
    @Override
    public void loadHomeBanner(Activity context, String ttBannerId, AdManager.GetAdListener getAdListener) {
        // Loads one 640x320 express banner. Success is reported only after the banner renders, and
        // the entity then carries the rendered view.
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = adManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(ttBannerId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(640, 320)
            .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a load error. Only the first ad is used, even if
                // the SDK returns more than one.
                if (ads == null || ads.size() == 0) {
                    getAdListener.loadAdError();
                    return;
                }

                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.onAdClick(adEntity);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.loadAdSuccess(adEntity);
                    }
                });
                // The listener must be attached before render so that the render result reaches
                // it. loadAdSuccess comes only from onRenderSuccess and never directly from this
                // method.
                ad.render();
            }
        });
    }
    //加载launch的广告
    @Override
    public void loadWelcomeBanner(Activity context, String ttWelcomeId, AdManager.GetSplashAdListener getAdListener) {
        // Unlike the express banners, the splash path reports loadAdSuccess as soon as the ad
        // loads, carrying the splash view, before any show callback.
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = adManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(ttWelcomeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            // A load timeout is handled the same way as a load error.
            @Override
            public void onTimeout() {
                getAdListener.loadAdError();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    getAdListener.loadAdError();
                    return;
                }

                CustomAdEntity entity = new CustomAdEntity();
                entity.setAdView(ad.getSplashView());
                // loadAdSuccess fires before the interaction listener below is attached. Clicks,
                // skips and the countdown end are routed only after that listener is set.
                getAdListener.loadAdSuccess(entity);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        CustomAdEntity entity = new CustomAdEntity();
                        entity.setAdView(view);
                        getAdListener.onAdClick(entity);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    // A skip and the end of the countdown both report onAdClose with an empty
                    // entity, so the caller cannot tell them apart.
                    @Override
                    public void onAdSkip() {
                        CustomAdEntity entity = new CustomAdEntity();
                        getAdListener.onAdClose(entity);
                    }

                    @Override
                    public void onAdTimeOver() {
                        CustomAdEntity entity = new CustomAdEntity();
                        getAdListener.onAdClose(entity);
                    }
                });
            }

        });
    }

    @Override
    public void loadWithdrawBanner(Activity context, String ttBannerId, AdManager.GetAdListener getAdListener) {
        // Same flow as loadHomeBanner, except that the slot also asks for a 600x150 express view
        // size.
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(context);
        TTAdNative mTTAdNative = adManager.createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(ttBannerId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(600,150)
            .setImageAcceptedSize(640, 320)
            .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    getAdListener.loadAdError();
                    return;
                }

                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.onAdClick(adEntity);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.loadAdSuccess(adEntity);
                    }
                });
                ad.render();
            }
        });
    }

    @Override
    public void loadWithdrawVideo(Activity context, String subAdType, String codeId, AdManager.GetAdListener getAdListener) {
        // subAdType must not be null, or equals throws. A value that matches neither constant
        // starts no ad and calls no listener method, so the caller hears nothing back.
        if(subAdType.equals(AdManager.SUB_AD_TYPE.VIDEO)) {
            showFullScreenVideoAd(context, codeId, getAdListener);
        }
        if(subAdType.equals(AdManager.SUB_AD_TYPE.REWARD_VIDEO)) {
            showRewardVideoAd(context, codeId, getAdListener);
        }
    }

    @Override
    public void checkReShowAdType(final Activity context, final ReceiverTokenDialogInfo receiverTokenDialogInfo, DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        // Maps ad outcomes to token results keyed by the dialog's ad position id. A click gives
        // "1", while a load error or a close without a click gives "0". loadAdSuccess sends
        // nothing, so only end results reach getTokenListener.
        AdManager.GetAdListener adListener = new AdManager.GetAdListener() {
            @Override
            public void loadAdError() {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(receiverTokenDialogInfo.getAd_pos_id());
                getTokenListener.getToken("0", adInfo);
            }

            @Override
            public void loadAdSuccess(CustomAdEntity entity) {
            }

            @Override
            public void onAdClick(CustomAdEntity entity) {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(receiverTokenDialogInfo.getAd_pos_id());
                getTokenListener.getToken("1", adInfo);
            }

            @Override
            public void onAdClose(CustomAdEntity entity) {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(receiverTokenDialogInfo.getAd_pos_id());
                getTokenListener.getToken("0", adInfo);
            }
        };

        // adType must not be null. Any type other than the two video constants falls through to an
        // interaction ad, and the position id serves as the code id in every branch.
        String adType = receiverTokenDialogInfo.getSub_ad_type();
        String adCodeId = receiverTokenDialogInfo.getAd_pos_id();

        if(adType.equals(AdManager.SUB_AD_TYPE.VIDEO)) {
            showFullScreenVideoAd(context, adCodeId, adListener);
        }
        else if(adType.equals(AdManager.SUB_AD_TYPE.REWARD_VIDEO)) {
            showRewardVideoAd(context, adCodeId, adListener);
        }
        else {
            loadInteractionAd(context, adCodeId, adListener);
        }
    }

    @Override
    public void loadTokenVideo(Activity context, ThirdAdInnerEntity adEntity, DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        // Same mapping as in checkReShowAdType, except that the reported id, which is also the
        // code id, is the third-party sub type id.
        AdManager.GetAdListener adListener = new AdManager.GetAdListener() {
            @Override
            public void loadAdError() {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(adEntity.getThird_ad_sub_type_id());
                getTokenListener.getToken("0", adInfo);
            }

            @Override
            public void loadAdSuccess(CustomAdEntity entity) {
            }

            @Override
            public void onAdClick(CustomAdEntity entity) {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(adEntity.getThird_ad_sub_type_id());
                getTokenListener.getToken("1", adInfo);
            }

            @Override
            public void onAdClose(CustomAdEntity entity) {
                CustomAdInfo adInfo = new CustomAdInfo();
                adInfo.setAdsId(adEntity.getThird_ad_sub_type_id());
                getTokenListener.getToken("0", adInfo);
            }
        };
        // Unlike checkReShowAdType, there is no fallback here. A type that is neither video kind
        // starts no ad, so getTokenListener is never called.
        String adType = adEntity.getSub_ad_type();

        if(adType.equals(AdManager.SUB_AD_TYPE.VIDEO)) {
            showFullScreenVideoAd(context, adEntity.getThird_ad_sub_type_id(), adListener);
        }
        else if(adType.equals(AdManager.SUB_AD_TYPE.REWARD_VIDEO)) {
            showRewardVideoAd(context, adEntity.getThird_ad_sub_type_id(), adListener);
        }
    }

    /**
     * Loads one interaction express ad with a 600x900 express view size and shows it over the
     * activity once it has rendered.
     */
    private static void loadInteractionAd(Activity activity, String adsId, AdManager.GetAdListener getAdListener) {
        TTAdManager adManager = get();
        adManager.requestPermissionIfNecessary(activity);
        TTAdNative mTTAdNative = adManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(adsId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(600,900)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getAdListener.loadAdError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The check <= 0 behaves like the == 0 checks above, since a list size is never
                // negative.
                if (ads == null || ads.size() <= 0) {
                    getAdListener.loadAdError();
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.onAdClick(adEntity);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        getAdListener.loadAdError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        adEntity.setAdView(view);
                        getAdListener.loadAdSuccess(adEntity);

                        // The ad is displayed only after it renders, right after loadAdSuccess, so
                        // a render failure shows nothing and reports loadAdError instead.
                        ttNativeExpressAd.showInteractionExpressAd(activity);
                    }

                    @Override
                    public void onAdDismiss() {
                        CustomAdEntity adEntity = new CustomAdEntity();
                        getAdListener.onAdClose(adEntity);
                    }
                });

                ttNativeExpressAd.render();
            }
        });
    }

}
