/*
 * Final step before a transfer: shows who will receive the token and the current transfer rules.
 * After the user enters an amount and passes the transaction password dialog, it asks the server
 * to move that amount to the receiver. The receiver arrives as a serialized
 * UserInfoByTokenAddressEntity extra read in onCreate. initData fetches the token config and fills
 * the labels, onClick checks the amount and opens the password dialog, and transactionToken posts
 * the transfer and hands the outcome to SendTokenSuccessActivity.
 */
package com.evnetro.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TokenConfigEntity;
import com.evnetro.entity.TransactionTokenEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.UserInfoByTokenAddressEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.dialog.CustomDialog;

public class SendTokenActivity extends SecondaryActivity implements View.OnClickListener {

    public static void startThisActivity(Context context, UserInfoByTokenAddressEntity entity) {
        Intent intent = new Intent(context, SendTokenActivity.class);
        // This key must match the one read back with getSerializableExtra in onCreate.
        intent.putExtra("userInfoByTokenAddressEntity", entity);
        context.startActivity(intent);
    }

    private TextView tvSendTo;
    private EditText etToken;
    private TextView tvTokenConfig;
    private TextView tvTokenServerCost;
    private Button btNext;
    /**
     * The receiver looked up on the previous screen; both the config callback and the transfer
     * request read it.
     */
    private UserInfoByTokenAddressEntity userInfoByTokenAddressEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("支出精华");
        setContentView(R.layout.activity_send_token);

        // Read before initData so that the config callback, which runs later, can already use the
        // receiver's mobile.
        userInfoByTokenAddressEntity = (UserInfoByTokenAddressEntity) getIntent().getSerializableExtra("userInfoByTokenAddressEntity");

        assignViews();

        initData();
    }

    /**
     * Fetches the token config and fills the labels from it, together with the current user's
     * balance taken from UserEntity. If the config call fails the screen closes, so the send
     * button is never usable without the rules having been loaded.
     */
    private void initData() {
        NetClient client = ClientFactory.getInstance();
        client.send(NetApi.URL.GET_TOKEN_CONFIG, new HttpRequestCallBack(SendTokenActivity.this, TypeToken.get(TokenConfigEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity data) {
                TokenConfigEntity tokenConfigEntity = (TokenConfigEntity) data.getObj();
                tvSendTo.setText(userInfoByTokenAddressEntity.getMobile() + "将收到");

                UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
                etToken.setHint("共有精华" + userInfo.getToken());
                tvTokenConfig.setText("不得低于" + tokenConfigEntity.getTransfer_token_limit() + "颗");
                tvTokenServerCost.setText("2、平台收取“" + tokenConfigEntity.getServer_cost() + "%”精华");
            }

            @Override
            public void onError(HttpClientEntity data) {
                ToastUtil.showShort(data.getMessage());
                finish();
            }
        });
    }

    private void assignViews() {
        tvSendTo = findViewById(R.id.tvSendTo);
        etToken = findViewById(R.id.etToken);
        tvTokenConfig = findViewById(R.id.tvTokenConfig);
        btNext = findViewById(R.id.btNext);
        tvTokenServerCost = findViewById(R.id.tvTokenServerCost);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btNext) {
            // Only emptiness is checked here; the trimmed text is the exact amount string that
            // gets sent.
            String transferToken = etToken.getEditableText().toString().trim();
            if (StringUtil.isBlank(transferToken)) {
                ToastUtil.showShort("精华不能为空");
                return;
            }
            // The transfer starts only from checkSuccess, so a failed password check shows a toast
            // and sends nothing; the value checkSuccess yields is forwarded as withdrawPwdToken.
            CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                @Override
                public void checkSuccess(String pwd) {
                    transactionToken(pwd, transferToken);
                }

                @Override
                public void checkError(String message) {
                    ToastUtil.showShort(message);
                }
            });
        }
    }

    /**
     * Posts the transfer with the receiver's member id, the amount string and the password token.
     * The success handler ignores the response data and builds the result from values already held
     * here: the receiver's id and mobile from the looked-up entity plus the amount the user typed.
     */
    private void transactionToken(String withdrawPwdToken, final String transferToken) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("receiverId", userInfoByTokenAddressEntity.getMember_id());
        client.addParam("transferToken", transferToken);
        client.addParam("withdrawPwdToken", withdrawPwdToken);
        client.send(NetApi.URL.TRANSACTION_TOKEN, new HttpRequestCallBack(SendTokenActivity.this, true) {
            @Override
            public void onSuccess(HttpClientEntity data) {
                TransactionTokenEntity transactionTokenEntity = new TransactionTokenEntity();
                transactionTokenEntity.setReceiverId(userInfoByTokenAddressEntity.getMember_id());
                transactionTokenEntity.setReceiverMobile(userInfoByTokenAddressEntity.getMobile());
                transactionTokenEntity.setTransferToken(transferToken);
                SendTokenSuccessActivity.startThisActivity(SendTokenActivity.this, transactionTokenEntity);
            }

            @Override
            public void onError(HttpClientEntity data) {
                ToastUtil.showShort(data.getMessage());
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
