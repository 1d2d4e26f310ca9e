/*
 * Serves the platform's own ads, which exist only for the token-claim dialog. Splash, home banner,
 * withdraw banner and withdraw video requests report loadAdError at once, and loadTokenVideo
 * reports a failed claim ("0", null) at once. checkReShowAdType opens a dialog that shows the ad
 * image, the token value and a countdown of info's seconds; a claim button appears when the
 * countdown ends. Both the button and a tap on the image report "0" and dismiss the dialog, and
 * the image tap also opens the ad's link.
 */
package com.evnetro.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.DailyTokenEntity;
import com.evnetro.entity.ReceiverTokenDialogInfo;
import com.evnetro.entity.ThirdAdInnerEntity;
import com.evnetro.utils.SchemeUtil;
import com.evnetro.view.custom.LoopPlayView;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 仅用于获取平台广告相关素材
 */
public class PlatformAdManager implements AdManager.AdPlatformListener{

    @Override
    public void loadWelcomeBanner(Activity mContext, String bannerId, AdManager.GetSplashAdListener getSplashAdListener) {
        //开屏图不存在平台广告
        getSplashAdListener.loadAdError();
    }

    @Override
    public void loadHomeBanner(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        //首页图不存在平台广告
        getAdListener.loadAdError();
    }

    @Override
    public void loadWithdrawBanner(Activity mContext, String bannerId, AdManager.GetAdListener getAdListener) {
        //提现结果不存在平台广告
        getAdListener.loadAdError();
    }


    @Override
    public void loadWithdrawVideo(Activity mContext, String subAdType, String bannerId, AdManager.GetAdListener getAdListener) {
        //提现结果不存在平台广告
        getAdListener.loadAdError();
    }

    /**
     * 进行平台广告的展示
     *
     */
    @Override
    public void checkReShowAdType(Activity mContext, ReceiverTokenDialogInfo info, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        showPlatformDialog(mContext,info, dailyTokenEntity,getTokenListener );
    }

    /**
     * 加载领取Token视频
     */
    @Override
    public void loadTokenVideo(Activity mContext, ThirdAdInnerEntity adEntity, DailyTokenEntity dailyTokenEntity, AdManager.GetTokenListener getTokenListener) {
        //直接返回领取不成功
        getTokenListener.getToken("0",null);
    }

    /**
     * 显示平台广告类型的对话框
     *
     */
    private void showPlatformDialog(final Activity mContext, ReceiverTokenDialogInfo info, DailyTokenEntity dailyTokenEntity, final AdManager.GetTokenListener getTokenListener) {
        final Dialog dialog = new CustomDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.dialog_token_ad, null);
        final TextView tvCountDown = view.findViewById(R.id.tvCountDown);
        final TextView tvToken = view.findViewById(R.id.tvToken);
        final TextView btToken = view.findViewById(R.id.btToken);
        final Integer second = info.getSecond();
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setText(second + "秒");
        btToken.setVisibility(View.INVISIBLE);
        // The timer runs for second*1000 ms and ticks once per second, starting from the value
        // already shown in tvCountDown.
        final CountDownTimer countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds are shown as whole seconds by integer division; for
                // example, 4600 ms shows "4秒".
                if(l<=0){
                    tvCountDown.setText("0秒");
                }else {
                    tvCountDown.setText(l/1000+"秒");
                }
            }

            @Override
            public void onFinish() {
                // The claim button appears only here, so by the time it can be clicked the timer
                // has finished and needs no cancel.
                tvCountDown.setVisibility(View.INVISIBLE);
                btToken.setVisibility(View.VISIBLE);
            }
        }.start();
        btToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTokenListener.getToken("0", null);
                dialog.dismiss();
            }
        });
        tvToken.setText("+" + dailyTokenEntity.getValue());
        final LoopPlayView mAdLoopPlayView = view.findViewById(R.id.mAdLoopPlayView);
        // The view holds a single item, so looping is turned off.
        mAdLoopPlayView.setCanLoop(false);
        final List<ADInfo> list = new ArrayList<>();
        ADInfo adInfo = new ADInfo();
        adInfo.setTargetUrl(info.getLink_url());
        adInfo.setImageUrl(info.getPic_url());
        list.add(adInfo);
        mAdLoopPlayView.initDataWithADInfo(list);
        mAdLoopPlayView.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ADInfo> adList = mAdLoopPlayView.getAdList();
                // The tap uses the view's current list and item and is guarded against an empty
                // list. It cancels the timer because the countdown may still be running when the
                // image is tapped.
                if (adList != null && adList.size() > 0) {
                    ADInfo adInfo1 = adList.get(mAdLoopPlayView.getCurrentItem());
                    //跳转页面
                    SchemeUtil.checkCommonJumpLink(mContext, adInfo1.getTargetUrl());
                    //返回调用
                    getTokenListener.getToken("0", null);
                    countDownTimer.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();

        // Back presses and outside touches cannot close the dialog, so only the button or an image
        // tap dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        mContext.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog width is four fifths of the screen width, so 1080 px gives 864 px; the height
        // wraps the content.
        dialog.getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


}
