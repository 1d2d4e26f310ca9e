/*
 * Adds a bank card as a withdrawal account. The user's mobile, name and ID number are pre-filled
 * from the UserEntity singleton, and only the mobile and card number can be edited. On confirm the
 * card number and mobile are sent to AUTH4. If that succeeds, the account detail is fetched again
 * through BgTaskModel and stored in the singleton, RefreshMainDataEvent is posted, and this screen
 * is replaced by WithdrawActivity, which receives the wallet info this screen was started with.
 */
package com.evnetro.view.business.withdraw.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.App;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.withdraw.WithdrawActivity;
import com.evnetro.view.common.BgTaskModel;

import org.greenrobot.eventbus.EventBus;

public class AddWithdrawActivity extends SecondaryActivity implements View.OnClickListener {

    private WalletInfoEntity walletInfoEntity;
    private EditText etMobile;
    private TextView tvName, tvIdNo;
    private EditText etBankCardNo;
    private Button btConfirm;

    /**
     * The extra key "walletInfoEntity" must match the key read in onCreate. Without it
     * walletInfoEntity is null and is passed on as null to WithdrawActivity.
     */
    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, AddWithdrawActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("新增提取账户");
        setContentView(R.layout.activity_add_withdraw);
        // This must run after setContentView, because findViewById searches the layout inflated
        // there.
        assignViews();
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        // Name and ID number go into read-only TextViews and are never sent. Only the mobile and
        // card number reach the request.
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        etMobile.setText(userInfo.getMobile());
        tvName.setText(userInfo.getName());
        tvIdNo.setText(userInfo.getId_no());
    }

    private void assignViews() {
        etMobile = findViewById(R.id.etMobile);
        tvName = findViewById(R.id.tvName);
        tvIdNo = findViewById(R.id.tvIdNo);
        etBankCardNo = findViewById(R.id.etBankCardNo);
        btConfirm = findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btConfirm registers this listener, in assignViews.
        if (v.getId() == R.id.btConfirm) {
            String mobile = etMobile.getText().toString().trim();
            String bankCardNo = etBankCardNo.getText().toString().trim();
            // Values are trimmed first, so a field holding only spaces becomes "" and is caught
            // here. The checks run in order, and the first empty field shows its toast and stops.
            if (StringUtil.isEmpty(mobile)) {
                ToastUtil.showShort("请输入手机号码");
                return;
            }
            if (StringUtil.isEmpty(bankCardNo)) {
                ToastUtil.showShort("请输入银行卡号");
                return;
            }
            NetClient client = ClientFactory.getInstance();
            client.addParam("cardNo", bankCardNo);
            client.addParam("mobile", mobile);
            client.send(NetApi.URL.AUTH4, new HttpRequestCallBack(this, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    BgTaskModel model = new BgTaskModel();
                    // This second request runs only after AUTH4 succeeds. The TypeToken makes
                    // entity.getObj() come back as InnerUserInfo.
                    model.queryAccountDetail(new HttpRequestCallBack<UserEntity.InnerUserInfo>(App.getContext(), TypeToken.get(UserEntity.InnerUserInfo.class)) {
                        @Override
                        public void onSuccess(HttpClientEntity<UserEntity.InnerUserInfo> entity) {
                            // The singleton is updated before the event is posted, so subscribers
                            // read the new user info. finish() does not destroy the activity at
                            // once, so it still works as the context for the next start.
                            UserEntity.getInstance().updateUserInfo(entity.getObj());
                            EventBus.getDefault().post(new RefreshMainDataEvent());
                            AddWithdrawActivity.this.finish();
                            WithdrawActivity.startThisActivity(AddWithdrawActivity.this, walletInfoEntity);
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            ToastUtil.showShort(entity.getMessage());
                        }
                    }.setIsShowException(false));
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    // The server's message is shown and the screen stays open, so the user can
                    // correct the input and retry.
                    ToastUtil.showShort(httpClientEntity.getMessage());
                }
            });
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
