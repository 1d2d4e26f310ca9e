/*
 * Fetches ad-slot settings from the server and passes each slot to a platform-specific loader
 * chosen by its ad type. Every public load method sends one request with a "code" that names the
 * slot. It reads the matching list from ThirdAdListEntity, takes only its first entry, and maps
 * that entry's ad_type to an AdPlatformListener through checkPlatform. A network error, an empty
 * list or an unknown type ends in loadAdError for display slots, or in getToken("0", null) for
 * token flows. The token-dialog check adds a server flag and a Wi-Fi test that can override the
 * chosen platform.
 */
package com.evnetro.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.CustomAdInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.ReceiverTokenDialogInfo;
import com.evnetro.entity.ThirdAdInnerEntity;
import com.evnetro.entity.ThirdAdListEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;

import java.util.List;

public class AdManager {

    /**
     * Common contract of the platform managers; each success path here calls one of these methods,
     * and the implementation then reports success or failure through the listener it is given.
     */
    public interface AdPlatformListener {
        void loadHomeBanner(Activity mContext, String thirdAdSubTypeId, GetAdListener mListener);

        void loadWelcomeBanner(Activity mContext, String thirdAdSubTypeId, GetSplashAdListener mListener);

        void loadWithdrawBanner(Activity mContext, String thirdAdSubTypeId, GetAdListener mListener);

        void loadWithdrawVideo(Activity mContext, String subAdType, String thirdAdSubTypeId, GetAdListener mListener);

        void loadTokenVideo(Activity mContext, ThirdAdInnerEntity mEntity, DailyTokenEntity mTokenListEntity, GetTokenListener mListener);

        void checkReShowAdType(Activity mContext, ReceiverTokenDialogInfo info, DailyTokenEntity mTokenListEntity, GetTokenListener mListener);
    }

    //第三方广告类型  1广点通  2头条
    public interface AD_TYPE {
        /**
         * Code "0" routes to PlatformAdManager in checkPlatform.
         */
        String PLATFORM = "0";
        String GDT = "1";
        String TT = "2";
    }

    public interface SUB_AD_TYPE {
        String NATIVE = "1";
        String SPLASH = "2";
        String INSERT = "3";
        String BANNER = "4";
        String VIDEO = "5";
        String REWARD_VIDEO = "6";
    }


    /**
     * Callback for display slots; the code here calls only loadAdError itself, and the other three
     * are left to the platform manager the listener is passed to.
     */
    public interface GetAdListener {
        void loadAdSuccess(CustomAdEntity entity);

        void loadAdError();

        void onAdClick(CustomAdEntity entity);

        void onAdClose(CustomAdEntity entity);
    }


    /**
     * Splash variant that also exposes the container to render into and the skip view;
     * loadWelcomeAds forwards it unchanged to loadWelcomeBanner.
     */
    public interface GetSplashAdListener extends GetAdListener {
        ViewGroup getShowView();

        View getSkipView();
    }


    /**
     * Receives the outcome of token flows; every fallback path here calls it with type "0" and a
     * null ad info.
     */
    public interface GetTokenListener {
        void getToken(String type, CustomAdInfo adInfo);
    }


    /**
     * Maps a server ad_type string to a new manager instance: "0" gives PlatformAdManager, "1"
     * GdtAdManager and "2" TtAdManger. Any other value returns null, which every caller here turns
     * into its fallback callback.
     */
    public static AdPlatformListener checkPlatform(String ad_type) {
        if (ad_type.equals(AD_TYPE.PLATFORM)) {
            return new PlatformAdManager();
        } else if (ad_type.equals(AD_TYPE.GDT)) {
            return new GdtAdManager();
        } else if (ad_type.equals(AD_TYPE.TT)) {
            return new TtAdManger();
        }
        return null;
    }

    /**
     * 检查广告权限
     */
    public static boolean checkAdPermission(Activity context) {
        // The permission check always goes through GdtAdManager, whatever platform a slot later
        // uses.
        return GdtAdManager.checkAdPermission(context);
    }

    /**
     * 是否需要出现奖励视频对话框
     */
    public static void checkReceiveDailyTokenDialog(final Activity mContext, String tokenListId, final DailyTokenEntity mTokenListEntity, final GetTokenListener mListener) {
        // Asks the server whether a reward-video dialog should appear for this token list; the
        // parameter is added before send so that it goes out with this request.
        NetClient client = ClientFactory.getInstance();
        client.addParam("tokenListId", tokenListId);
        client.send(NetApi.URL.RECEIVE_DAILY_TOKEN_DIALOG, new HttpRequestCallBack<ReceiverTokenDialogInfo>(mContext, new TypeToken<ReceiverTokenDialogInfo>() {
        }, true) {
            @Override
            public void onError(HttpClientEntity<ReceiverTokenDialogInfo> entity) {
                // On failure only a toast is shown; mListener gets no getToken call on this path.
                ToastUtil.showShort(entity.getMessage());
            }

            @Override
            public void onSuccess(HttpClientEntity<ReceiverTokenDialogInfo> entity) {
                ReceiverTokenDialogInfo info = entity.getObj();

                // An is_dialog of "0" ends the flow at once: the caller is told "0" with no ad
                // info, and no platform manager is created.
                if (info.getIs_dialog().equals("0")) {
                    mListener.getToken("0", null);
                    return;
                }


                // Example: ad_type "2" picks TtAdManger, while "5" yields null and ends the flow
                // the same way as the is_dialog case.
                AdPlatformListener adManager = checkPlatform(info.getAd_type());
                if (adManager == null) {
                    mListener.getToken("0", null);
                    return;
                }

                //检测是否需要考虑网络情况
                if (info.getAd_net_status().equals("1") && Util.isWifi(mContext) == false) {
                    // When ad_net_status is "1" and Util.isWifi reports false, PlatformAdManager
                    // handles the dialog instead of the manager chosen above, even for ad_type "1"
                    // or "2". This test runs after the null check, so an unknown ad_type still
                    // ends with "0" when the device is off Wi-Fi.
                    new PlatformAdManager().checkReShowAdType(mContext, info, mTokenListEntity, mListener);
                    return;
                }

                // Otherwise the manager for ad_type decides how the dialog is shown and reports
                // the result through mListener.
                adManager.checkReShowAdType(mContext, info, mTokenListEntity, mListener);
            }

        });
    }

    /**
     * Home banner slot "index_position_ads"; the response is read through getIndex_position_ads,
     * so this code and that getter must stay paired.
     */
    public static void loadHomeBanner(final Activity mContext, final AdManager.GetAdListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "index_position_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.loadAdError();
            }


            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                // Only the first configured ad is used. For example, a list of [{ad_type "1"},
                // {ad_type "2"}] loads through GdtAdManager and ignores the second entry.
                List<ThirdAdInnerEntity> list = entity.getObj().getIndex_position_ads().getAdsList();
                // A null or empty list reports loadAdError, the same as a network error.
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.loadAdError();
                        return;
                    }
                    // Only the sub-type id is passed on, with the same listener, so success, click
                    // and close events come from the platform manager.
                    adManager.loadHomeBanner(mContext, mAdEntity.getThird_ad_sub_type_id(), mListener);
                } else {
                    mListener.loadAdError();
                }
            }
        }.setIsShowException(false));
    }

    /**
     * Splash slot "start_web_ads", read through getStart_web_ads; the flow matches the home banner
     * but calls loadWelcomeBanner with the splash listener.
     */
    public static void loadWelcomeAds(final Activity mContext, final AdManager.GetSplashAdListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "start_web_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.loadAdError();
            }


            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                List<ThirdAdInnerEntity> list = entity.getObj().getStart_web_ads().getAdsList();
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.loadAdError();
                        return;
                    }
                    adManager.loadWelcomeBanner(mContext, mAdEntity.getThird_ad_sub_type_id(), mListener);
                } else {
                    mListener.loadAdError();
                }
            }
        }.setIsShowException(false));
    }

    /**
     * Withdraw-page banner slot "withdraw_web_ads", read through getWithdraw_web_ads; the flow is
     * otherwise the same as the home banner.
     */
    public static void loadWithdrawBanner(final Activity mContext, final AdManager.GetAdListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "withdraw_web_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.loadAdError();
            }


            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                List<ThirdAdInnerEntity> list = entity.getObj().getWithdraw_web_ads().getAdsList();
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.loadAdError();
                        return;
                    }
                    adManager.loadWithdrawBanner(mContext, mAdEntity.getThird_ad_sub_type_id(), mListener);
                } else {
                    mListener.loadAdError();
                }
            }
        }.setIsShowException(false));
    }

    /**
     * Withdraw-confirm slot "withdraw_confirm_ads"; unlike the banner slots, it forwards the
     * entry's sub_ad_type along with the sub-type id.
     */
    public static void loadWithdrawVideo(final Activity mContext, final AdManager.GetAdListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "withdraw_confirm_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.loadAdError();
            }


            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                List<ThirdAdInnerEntity> list = entity.getObj().getWithdraw_confirm_ads().getAdsList();
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.loadAdError();
                        return;
                    }
                    adManager.loadWithdrawVideo(mContext, mAdEntity.getSub_ad_type(), mAdEntity.getThird_ad_sub_type_id(), mListener);
                } else {
                    mListener.loadAdError();
                }
            }
        }.setIsShowException(false));
    }


    /**
     * Reward-token slot "receive_token_video_ads"; every failure maps to getToken("0", null)
     * instead of loadAdError, because this listener has only that method.
     */
    public static void loadTokenVideo(final Activity mContext, final DailyTokenEntity mTokenListEntity, final GetTokenListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "receive_token_video_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.getToken("0", null);
            }

            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                List<ThirdAdInnerEntity> list = entity.getObj().getReceive_token_video_ads().getAdsList();
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.getToken("0", null);
                        return;
                    }
                    // Unlike the display slots, the whole ThirdAdInnerEntity is passed, together
                    // with the token list entity supplied by the caller.
                    adManager.loadTokenVideo(mContext, mAdEntity, mTokenListEntity, mListener);
                } else {
                    mListener.getToken("0", null);
                }
            }
        }.setIsShowException(false));
    }

    /**
     * H5 video slot "h5_video_ads", read through getH5_video_ads; AdPlatformListener has no method
     * of its own for this slot.
     */
    public static void loadH5Video(final Activity mContext, final GetAdListener mListener) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("code", "h5_video_ads");
        client.send(NetApi.URL.GET_THIRD_AD, new HttpRequestCallBack<ThirdAdListEntity>(mContext, new TypeToken<ThirdAdListEntity>() {
        }, false) {
            @Override
            public void onError(HttpClientEntity<ThirdAdListEntity> entity) {
                mListener.loadAdError();
            }


            @Override
            public void onSuccess(HttpClientEntity<ThirdAdListEntity> entity) {
                List<ThirdAdInnerEntity> list = entity.getObj().getH5_video_ads().getAdsList();
                if (list != null && list.size() > 0) {
                    ThirdAdInnerEntity mAdEntity = list.get(0);
                    AdPlatformListener adManager = checkPlatform(mAdEntity.getAd_type());
                    if (adManager == null) {
                        mListener.loadAdError();
                        return;
                    }
                    // Reuses loadWithdrawVideo, so H5 video and withdraw-confirm ads share one
                    // platform code path and differ only in the entry's sub_ad_type and id.
                    adManager.loadWithdrawVideo(mContext, mAdEntity.getSub_ad_type(), mAdEntity.getThird_ad_sub_type_id(), mListener);
                } else {
                    mListener.loadAdError();
                }
            }
        }.setIsShowException(false));
    }

}
