/*
 * Shows the signed-in user's token wallet: the stored token address, shortcuts to send and receive
 * tokens, a title-bar link to the token record list, and at most one banner ad. onCreate builds
 * the title bar, binds the views, fills the address from the UserEntity singleton and then
 * requests the ad, so every view field is assigned before either later step reads it. All taps go
 * through one onClick that dispatches on view id. The ad request only changes the banner's
 * visibility, image and click target.
 */
package com.evnetro.view.business.token.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.ADListInfo;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PlatformAdInfo;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.permission.PermissionsActivity;
import com.evnetro.permission.PermissionsManager;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.token.get.GetTokenActivity;
import com.evnetro.view.business.token.list.TokenListActivity;
import com.evnetro.view.business.token.send.ScanTokenAddressActivity;
import com.evnetro.view.business.webview.WebViewActivity;

import java.util.List;

public class TokenWalletActivity extends SecondaryActivity implements View.OnClickListener {

    private LinearLayout llSendToken;
    private LinearLayout llGetToken;
    private TextView tvTokenAddress;
    private LinearLayout llCopy;
    private ImageView ivAd;

    /**
     * Created in code for the title bar rather than found in the layout, so onClick matches it by
     * reference instead of by id.
     */
    private TextView rightView;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, TokenWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("我的钱包", getRightView());
        setContentView(R.layout.activity_token_wallet);
        assignViews();
        initData();
        getAds();
    }

    /**
     * Asks the ad service for the single placement key wallet_bottom, sent as a JSON string array,
     * and reads that placement back from the response object. Only the first ad in the list is
     * shown. The banner is hidden when the placement is missing, when its list is null or empty,
     * or when the request fails.
     */
    private void getAds() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("code", JsonAnalysis.toJson(new String[] {"wallet_bottom"}));
        netClient.send(NetApi.URL.GET_ADS, new HttpRequestCallBack<PlatformAdInfo>(mContext, new TypeToken<PlatformAdInfo>() {
        }, false) {
            @Override
            public void onSuccess(HttpClientEntity<PlatformAdInfo> entity) {
                ADListInfo adListInfo = entity.getObj().getWallet_bottom();
                if (adListInfo != null) {
                    final List<ADInfo> ads = adListInfo.getAdsList();
                    if (ads != null && ads.size() > 0) {
                        ivAd.setVisibility(View.VISIBLE);
                        final ADInfo adInfo = ads.get(0);
                        ImageLoadFactory.getInstance().loadImage(adInfo.getImageUrl(), ivAd);
                        // The banner opens the target URL in a web view only when one is set;
                        // otherwise the image is shown but tapping it does nothing.
                        if (StringUtil.isNotEmpty(adInfo.getTargetUrl())) {
                            ivAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewActivity.startThisActivity(mContext, "", adInfo.getTargetUrl());
                                }
                            });
                        }
                    } else {
                        ivAd.setVisibility(View.GONE);
                    }
                } else {
                    ivAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ivAd.setVisibility(View.GONE);
            }
        }.setIsShowException(false));
    }

    /**
     * Leaves the address text at its layout default when there is no user or no user info, instead
     * of failing.
     */
    private void initData() {
        if (UserEntity.getInstance() != null && UserEntity.getInstance().getUserInfo() != null) {
            UserEntity.InnerUserInfo innerUserInfo = UserEntity.getInstance().getUserInfo();
            tvTokenAddress.setText(innerUserInfo.getToken_address());
        }
    }

    private void assignViews() {
        llSendToken = findViewById(R.id.llSendToken);
        llGetToken = findViewById(R.id.llGetToken);
        tvTokenAddress = findViewById(R.id.tvTokenAddress);
        llCopy = findViewById(R.id.llCopy);
        ivAd = findViewById(R.id.ivAd);

        llSendToken.setOnClickListener(this);
        llGetToken.setOnClickListener(this);
        llCopy.setOnClickListener(this);
    }

    /**
     * Builds the title bar's right-hand text button. It is called from onCreate before
     * setContentView and stores the view in rightView for the click check.
     */
    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("信息记录");
        rightView.setTextSize(Util.dipToPx(TokenWalletActivity.this, 6));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSendToken:
                // Opens the scanner only when every permission in the QR-code set is granted.
                // Otherwise it starts the permission screen for a result, passing only the
                // permissions still missing, and the scanner is not opened on this tap.
                if (PermissionsManager.getInstance().isLackPermissions(PermissionsManager.requestQRCodePermission())) {
                    PermissionsActivity.startActivityForResult(this, 0x9999, PermissionsManager.getInstance().lackPermissions(PermissionsManager.requestQRCodePermission()));
                } else {
                    ScanTokenAddressActivity.startThisActivity(this);
                }
                break;
            case R.id.llGetToken:
                GetTokenActivity.startThisActivity(this);
                break;
            case R.id.llCopy:
                // Copies the current user's token address to the system clipboard as plain text
                // labelled tokenAddress, then confirms with a short toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("tokenAddress", UserEntity.getInstance().getUserInfo().getToken_address()));
                ToastUtil.showShort("复制成功");
                break;
            default:
                // The title-bar view is given no id in getRightView, so its id is View.NO_ID and
                // it reaches this default branch, where it is matched by identity.
                if (v == rightView) {
                    TokenListActivity.startThisActivity(this);
                }
                break;
        }
    }
}
