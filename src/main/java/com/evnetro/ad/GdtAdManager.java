/*
 * Loads splash, banner, rewarded-video and interstitial ads through the com.qq.e ad SDK and maps
 * each SDK callback onto the caller's AdManager listener: a failure becomes loadAdError, a shown
 * ad becomes loadAdSuccess, a click becomes onAdClick and a close becomes onAdClose. The public
 * AdPlatformListener methods only route to the private loaders. The exception is
 * checkReShowAdType, which wraps a token claim in a progress dialog and a 5-second timer and falls
 * back to AdManager.loadTokenVideo when the third-party ad fails or is too slow. The isClick and
 * isTimeOut fields are shared by all calls on one instance.
 */
package com.evnetro.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.SystemClock;

import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.CustomAdInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.entity.ReceiverTokenDialogInfo;
import com.evnetro.entity.ThirdAdInnerEntity;
import com.evnetro.permission.PermissionsActivity;
import com.evnetro.permission.PermissionsManager;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.ProgressDialogView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 仅用于获取腾讯广告相关素材
 */
public class GdtAdManager implements AdManager.AdPlatformListener {

    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private UnifiedBannerView bannerAd;
    /**
     * The listeners read rewardVideoAD and insertAd through these fields, so each one refers to
     * the most recently created ad of its kind.
     */
    private RewardVideoAD rewardVideoAD;
    private UnifiedInterstitialAD insertAd;
    /**
     * Set by a rewarded or interstitial click so that the later close is reported as a click
     * rather than a close; cleared whenever either kind starts loading.
     */
    boolean isClick = false;
    // 5秒超时已改用平台广告
    boolean isTimeOut = false;

    /**
     * Returns true when no read/write storage permission is missing. Otherwise it launches
     * PermissionsActivity for the missing ones with request code 39321 and returns false, so the
     * caller has to wait for that result before loading ads.
     */
    public static boolean checkAdPermission(Activity mContext) {
        if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestReadWriteStorage())) {
            PermissionsActivity.startActivityForResult(mContext,
                    39321,
                    PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestReadWriteStorage()));
            return false;
        }
        return true;
    }

    @Override
    public void loadWelcomeBanner(Activity mContext, String bannerId, AdManager.GetSplashAdListener getSplashAdListener) {
        loadSplash(mContext, bannerId, getSplashAdListener);
    }

    /**
     * The home and withdraw banners use the same loader and differ only in the banner id passed
     * in.
     */
    @Override
    public void loadHomeBanner(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        loadBanner(mContext, bannerId, getAdListener);
    }

    @Override
    public void loadWithdrawBanner(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        loadBanner(mContext, bannerId, getAdListener);
    }

    @Override
    public void loadWithdrawVideo(Activity mContext, String subAdType, String bannerId, AdManager.GetAdListener getAdListener) {
        // subAdType is not used here; the withdraw video is loaded as a rewarded video.
        loadRewardVideo(mContext, bannerId, getAdListener);
    }

    /**
     * 加载开屏广告
     * @param mContext
     * @param bannerId
     * @param getAdListener
     */
    private void loadSplash(Activity mContext, String bannerId, AdManager.GetSplashAdListener getAdListener) {
        // The splash callbacks pass null entities, so the listener's handlers must not read one;
        // the skip view and the container both come from the listener.
        new SplashAD(mContext, getAdListener.getSkipView(), GDT_APP_ID, bannerId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                getAdListener.onAdClose(null);
            }

            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADPresent() {
                getAdListener.loadAdSuccess(null);
            }

            @Override
            public void onADClicked() {
                getAdListener.onAdClick(null);
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {

            }

        }, 0).fetchAndShowIn(getAdListener.getShowView());
    }

    /**
     * 加载广告（首页,提现）
     * @param mContext
     * @param bannerId
     * @param getAdListener
     */
    private void loadBanner(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        bannerAd = new UnifiedBannerView(mContext, GDT_APP_ID, bannerId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADClosed() {
                getAdListener.onAdClose(null);
            }

            @Override
            public void onADClicked() {
                getAdListener.onAdClick(null);
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // Success is reported with the banner view before loadAD runs, so the caller can place the
        // view at once; a later load failure still arrives through onNoAD as loadAdError.
        CustomAdEntity customAdEntity = new CustomAdEntity();
        customAdEntity.setAdView(bannerAd);
        getAdListener.loadAdSuccess(customAdEntity);
        bannerAd.loadAD();
    }

    /**
     * 根据三方广告类型进行广告的展示，5秒内未加载成功则改用平台广告
     *
     */
    @Override
    public void checkReShowAdType(final Activity mContext, final ReceiverTokenDialogInfo info, final DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        // The dialog covers the wait for the third-party ad, and its visibility decides which path
        // ends the wait.
        final ProgressDialogView progressDialogView = new ProgressDialogView(mContext);
        progressDialogView.show();
        //设置超时时间5秒
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // loadAdSuccess dismisses the dialog, so if the ad showed within 5 s this check
                // fails and no fallback starts. isTimeOut tells a later loadAdError that the
                // fallback has already run.
                if (progressDialogView.isShowing()) {
                    progressDialogView.dismiss();
                    isTimeOut = true;
                    //发起平台广告获取领取Token接口调用
                    AdManager.loadTokenVideo(mContext, dailyTokenEntity, getTokenListener);
                }
            }
        }.start();
        AdManager.GetAdListener getAdListener = new AdManager.GetAdListener() {
            @Override
            public void loadAdError() {
                if (progressDialogView.isShowing()) {
                    progressDialogView.dismiss();
                }
                //超时时已发起过，不再重复
                if (!isTimeOut) {
                    //发起平台广告获取领取Token接口调用
                    AdManager.loadTokenVideo(mContext, dailyTokenEntity, getTokenListener);
                }
            }


            @Override
            public void loadAdSuccess(CustomAdEntity customAdEntity) {
                // Dismissing here is what stops the timer's onFinish from also starting the
                // platform fallback.
                progressDialogView.dismiss();
            }

            @Override
            public void onAdClick(CustomAdEntity customAdEntity) {
                // A click reports token status "1" and a close reports "0", each carrying the
                // entity's property. Interstitial entities carry the ad's ext as JSON, while
                // rewarded entities are empty.
                CustomAdInfo customAdInfo = new CustomAdInfo();
                customAdInfo.setProperty(customAdEntity.getProperty());
                getTokenListener.getToken("1", customAdInfo);
            }

            @Override
            public void onAdClose(CustomAdEntity customAdEntity) {
                CustomAdInfo customAdInfo = new CustomAdInfo();
                customAdInfo.setProperty(customAdEntity.getProperty());
                getTokenListener.getToken("0", customAdInfo);
            }

        };
        //三方广告类型（6激励视频广告 3插屏广告）
        if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.INSERT)) {
            // The insert and rewarded-video types each load their own ad. For any other type
            // nothing is requested, so only the 5-second timer closes the dialog and starts the
            // platform fallback.
            loadInsertAd(mContext, info.getAd_pos_id(), getAdListener);
        } else if (info.getSub_ad_type().equals(AdManager.SUB_AD_TYPE.REWARD_VIDEO)) {
            loadRewardVideo(mContext, info.getAd_pos_id(), getAdListener);
        }
    }

    /**
     * 加载激励广告
     *
     * @param mContext
     * @param bannerId
     * @param getAdListener
     */
    private void loadRewardVideo(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        // Cleared on every load so that a click on an earlier ad does not turn this ad's close
        // into a click.
        isClick = false;
        rewardVideoAD = new RewardVideoAD(mContext, GDT_APP_ID, bannerId,
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        // The ad is shown only if it has not been shown yet and has more than 1 s
                        // left before expiry. For example, with an expire timestamp of 60000 and
                        // elapsedRealtime of 59500, 59500 < 59000 is false and loadAdError is
                        // reported.
                        if (!rewardVideoAD.hasShown()) {
                            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                                rewardVideoAD.showAD();
                                getAdListener.loadAdSuccess(new CustomAdEntity());
                            } else {
                                ToastUtil.showShort("激励视频广告已过期，请再次请求广告后进行广告展示！");
                                getAdListener.loadAdError();
                            }
                        } else {
                            ToastUtil.showShort("此条广告已经展示过，请再次请求广告后进行广告展示！");
                            getAdListener.loadAdError();
                        }
                    }


                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onADClick() {
                        isClick = true;
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onADClose() {
                        // One close event ends the video: a click during it reports onAdClick,
                        // otherwise onAdClose is reported, so each close yields one of the two.
                        if (isClick) {
                            getAdListener.onAdClick(new CustomAdEntity());
                        } else {
                            getAdListener.onAdClose(new CustomAdEntity());
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        getAdListener.loadAdError();
                    }
                });
        rewardVideoAD.loadAD();
    }

    /**
     * 加载领取Token视频
     */
    @Override
    public void loadTokenVideo(Activity mContext, ThirdAdInnerEntity adEntity, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        //直接返回领取不成功
        getTokenListener.getToken("0", null);
    }

    /**
     * 加载插屏广告
     *
     * @param mContext
     * @param bannerId
     * @param getAdListener
     */
    private void loadInsertAd(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        isClick = false;
        insertAd = new UnifiedInterstitialAD(mContext, GDT_APP_ID, bannerId, new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                getAdListener.loadAdError();
            }

            @Override
            public void onADReceive() {
                CustomAdEntity customAdEntity = new CustomAdEntity();
                // The ad's ext is serialized to JSON and carried as the entity property in the
                // success, click and close reports.
                customAdEntity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                getAdListener.loadAdSuccess(customAdEntity);
                // Success is reported before show(), so the caller's progress dialog is dismissed
                // before the interstitial appears.
                insertAd.show();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                isClick = true;
                CustomAdEntity customAdEntity = new CustomAdEntity();
                customAdEntity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                getAdListener.onAdClick(customAdEntity);
                // close() ends the ad after a click, and isClick makes the following onADClosed
                // skip its report, so a click is not also reported as a close.
                insertAd.close();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADClosed() {
                if (!isClick) {
                    CustomAdEntity customAdEntity = new CustomAdEntity();
                    customAdEntity.setProperty(JsonAnalysis.toJson(insertAd.getExt()));
                    getAdListener.onAdClose(customAdEntity);
                }
            }
        });
        insertAd.loadAD();
    }

}
