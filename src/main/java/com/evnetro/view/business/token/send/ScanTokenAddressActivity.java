/*
 * Shows a camera QR scanner and treats each decoded code as a token address. It looks that address
 * up on the server the same way the manual entry screen does and opens SendTokenActivity with the
 * returned user. onCreate embeds a scanning fragment from the zxing library and hands it
 * analyzeCallback. A link on the page switches to EditTokenAddressActivity for typing the address
 * instead.
 */
package com.evnetro.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserInfoByTokenAddressEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanTokenAddressActivity extends SecondaryActivity implements View.OnClickListener {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ScanTokenAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_scan_token_address);
        assignViews();

        CaptureFragment captureFragment = new CaptureFragment();
        // The custom camera layout is passed through the fragment's arguments, which have to be
        // set before the fragment is added by the transaction below.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // analyzeCallback is assigned by a field initializer, which runs when the activity is
        // constructed, so it is already non-null when onCreate reaches this line.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps whatever is in the container for the scanner; commit schedules the change
        // rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private TextView tvEditTokenAddress;

    private void assignViews() {
        tvEditTokenAddress = findViewById(R.id.tvEditTokenAddress);
        tvEditTokenAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEditTokenAddress) {
            // The scanner activity is left running underneath, so backing out of manual entry
            // returns to it.
            EditTokenAddressActivity.startThisActivity(this);
        }
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            NetClient client = ClientFactory.getInstance();
            // The decoded text is sent exactly as scanned, without the trim and blank check that
            // the manual entry screen applies.
            client.addParam("tokenAddress", result);
            client.send(NetApi.URL.GET_USER_INFO_BY_TOKEN_ADDRESS, new HttpRequestCallBack(ScanTokenAddressActivity.this, TypeToken.get(UserInfoByTokenAddressEntity.class), true) {
                @Override
                public void onSuccess(HttpClientEntity data) {
                    UserInfoByTokenAddressEntity entity = (UserInfoByTokenAddressEntity)data.getObj();
                    SendTokenActivity.startThisActivity(ScanTokenAddressActivity.this, entity);
                }

                @Override
                public void onError(HttpClientEntity data) {
                    ToastUtil.showShort(data.getMessage());
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.showShort("解析二维码错误");
        }
    };

    @Override
    protected void onRetryClick() {

    }
}
