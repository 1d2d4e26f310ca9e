/*
 * Shows the user's avatar, token count and token price, loads a conversion summary from the
 * server, and converts an entered token amount into money once a transaction-password dialog
 * succeeds. Each edit of the amount field goes through afterTextChanged to checkPrice, which posts
 * a delayed message that mHandler turns into a price-preview request. A RefreshUserDataEvent on
 * the EventBus re-reads the shared UserEntity singleton into the header views. Registration in
 * onCreate is paired with unregistration in onDestroy, which also drops any pending preview
 * message. After a successful conversion the summary is reloaded through the same initData used at
 * start-up and on retry.
 */
package com.evnetro.view.business.token.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.token.TokenTransferInfoEntity;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.net.imageload.ImageLoadUtil;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.token.transfer.history.TokenTransferHistoryActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//精华转化
public class TokenTransferActivity extends SecondaryActivity implements View.OnClickListener, TextWatcher {

    private ImageView ivHead;
    private TextView tvToken;
    private TextView tvTokenPrice;
    private TextView tvTransferHistory;
    private EditText etTransferToken;
    private TextView tvTransferPrice;
    private Button btConfirm;

    private TextView tvTotalShoppingPrice;
    private TextView tvInviteShoppingPrice;
    private TextView tvHistoryTransferPrice;
    private TextView tvBalance;
    private TextView tvTotalHistoryPrice;
    private TextView tvRechargePhonePrice;
    private TextView tvRate;

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, TokenTransferActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // assignViews has to run before refreshUserData and initData, because both write into the
        // views it looks up.
        setContentView(R.layout.activity_token_transfer);
        setYellowStyleTitle();
        setTitleView("");
        assignViews();

        refreshUserData();
        initData();

        // Registering after the views exist means an event can never reach refreshUserData while
        // ivHead or tvToken are still null.
        EventBus.getDefault().register(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; the event has to be
     * posted on the main thread because refreshUserData updates views.
     */
    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        refreshUserData();
    }

    /**
     * Reads the shared UserEntity singleton rather than the event, so every call shows whatever
     * user info is current at that moment.
     */
    private void refreshUserData() {
        final UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();

        // An empty avatar string falls back to the bundled default icon instead of asking the
        // image loader for an empty URL.
        if (StringUtil.isEmpty(userInfo.getAvatar())) {
            ivHead.setImageResource(R.mipmap.icon_tb_default);
        } else {
            ImageLoadFactory.getInstance().loadImage(userInfo.getAvatar(), ivHead, ImageLoadUtil.getDefaultDisplayImageOptions());
        }

        tvToken.setText(userInfo.getToken());
        tvTokenPrice.setText(userInfo.getPrice());
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and handleMessage runs on that thread. Only what == 0 is handled, and msg.obj carries the
     * trimmed amount string from checkPrice.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                NetClient mClient = ClientFactory.getInstance();
                mClient.addBodyParam("tokenValue", (String) msg.obj);
                mClient.send(NetApi.URL.TOKEN_PRE_PRICE, new HttpRequestCallBack(mContext, false) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The preview price is read as a string from the "balance" key of the
                        // response data, not from a typed entity.
                        String balance = JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(),
                                new TypeToken<String>() {
                                }.getType(), "balance");

                        tvTransferPrice.setText(balance);
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        tvTransferPrice.setText("");// 不再显示上一个数量的价格
                    }
                });
            }
        }
    };

    // Debounces the price preview request while the user is typing
    private void checkPrice(String tokenValue) {
        // Dropping every pending message restarts the 500 ms wait on each keystroke. Typing "1",
        // "12", "120" less than 500 ms apart sends one request for "120", 500 ms after the last
        // key.
        mHandler.removeCallbacksAndMessages(null);

        // Only an empty field or exactly "0" is answered locally; values such as "00" or "0.0"
        // still go to the server. The pending request was already removed above, so a late reply
        // cannot overwrite this "0".
        if (tokenValue.isEmpty() || tokenValue.equals("0")) {
            tvTransferPrice.setText("0");
            return;
        }

        Message msg = new Message();
        msg.what = 0;
        msg.obj = tokenValue;

        mHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Without this, a preview posted less than 500 ms before destruction would still fire a
        // request and write into the views.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    private void initData() {
        // The loading layout stays up until the callback swaps in the content or error layout;
        // onRetryClick calls this again from the error layout.
        showLoadingLayout();

        NetClient mClient = ClientFactory.getInstance();
        mClient.send(NetApi.URL.TOKEN_TRANSFER_INFO, new HttpRequestCallBack<TokenTransferInfoEntity>(this, new TypeToken<TokenTransferInfoEntity>() {
        }, false) {
            @Override
            public void onSuccess(HttpClientEntity<TokenTransferInfoEntity> entity) {
                showContentLayout();

                TokenTransferInfoEntity data = entity.getObj();
                tvTotalShoppingPrice.setText(data.getPurchase_amount());
                tvInviteShoppingPrice.setText(data.getRe_purchase_amount());
                tvHistoryTransferPrice.setText(data.getConverted_amount());
                tvRechargePhonePrice.setText(data.getRecharge_amount());
                tvTotalHistoryPrice.setText(data.getHistory_amount());
                tvBalance.setText(data.getSurplus_amount());
                // The rate label is built as a formula text ending in the server's rate value.
                tvRate.setText("精华数量×精华价值×" + data.getRate());
            }

            @Override
            public void onError(HttpClientEntity entity) {
                showErrorLayout(entity.getMessage());
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    private void assignViews() {
        ivHead = findViewById(R.id.ivHead);
        tvToken = findViewById(R.id.tvToken);
        tvTokenPrice = findViewById(R.id.tvTokenPrice);
        tvTransferHistory = findViewById(R.id.tvTransferHistory);
        etTransferToken = findViewById(R.id.etTransferToken);
        tvTransferPrice = findViewById(R.id.tvTransferPrice);
        btConfirm = findViewById(R.id.btConfirm);

        tvTotalShoppingPrice = findViewById(R.id.tvTotalShoppingPrice);
        tvInviteShoppingPrice = findViewById(R.id.tvInviteShoppingPrice);
        tvHistoryTransferPrice = findViewById(R.id.tvHistoryTransferPrice);
        tvBalance = findViewById(R.id.tvBalance);
        tvTotalHistoryPrice = findViewById(R.id.tvTotalHistoryPrice);
        tvRechargePhonePrice = findViewById(R.id.tvRechargePhonePrice);
        tvRate = findViewById(R.id.tvRate);

        // The activity itself is the TextWatcher and the click listener; only afterTextChanged
        // does work.
        etTransferToken.addTextChangedListener(this);
        btConfirm.setOnClickListener(this);
        tvTransferHistory.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTransferHistory:
                TokenTransferHistoryActivity.startThisActivity(this);
                break;
            case R.id.btConfirm:
                final String tokenValue = etTransferToken.getText().toString().trim();
                // Same empty-or-"0" rule as checkPrice, so the password dialog never opens for an
                // amount the preview treats as zero.
                if (tokenValue.isEmpty() || tokenValue.equals("0")) {
                    ToastUtil.showShort("精华不可为空");
                    return;
                }

                // tokenValue is captured as it was when the button was pressed; edits made while
                // the dialog is open are not sent.
                CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                    @Override
                    public void checkSuccess(String pwd) {
                        NetClient mClient = ClientFactory.getInstance();
                        mClient.addBodyParam("tokenValue", tokenValue);
                        // The string handed back by the dialog is sent as "withdrawPwdToken"
                        // together with the amount.
                        mClient.addBodyParam("withdrawPwdToken", pwd);
                        mClient.send(NetApi.URL.TOKEN_TRANSFER_TO_MONEY, new HttpRequestCallBack(mContext, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                // After a conversion the account details are queried in the
                                // background and the summary is reloaded before the success dialog
                                // is shown.
                                BackgroundTask.getBackgroundTask().queryAccountDetail();
                                initData();

                                CustomDialog.showTransferSuccessDialog(TokenTransferActivity.this);
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                            }
                        });
                    }

                    @Override
                    public void checkError(String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming here means a field holding only spaces counts as empty in checkPrice.
        checkPrice(s.toString().trim());
    }
}
