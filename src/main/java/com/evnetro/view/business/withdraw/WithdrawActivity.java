/*
 * Bank-card withdrawal form. The wallet entity from the launching intent supplies the balance that
 * is shown and the upper limit that confirm checks. Card number and real name come from the
 * logged-in user. On confirm, the code checks that a withdrawal password is set, validates the
 * amount, asks for the password in a dialog and posts the request. On success it requests fresh
 * balance data, opens the history list and closes itself.
 */
package com.evnetro.view.business.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.event.RefreshBalanceEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡提现
 */
public class WithdrawActivity extends SecondaryActivity implements View.OnClickListener {

    private WalletInfoEntity walletInfoEntity;
    private EditText etMoney;
    private TextView rightView;

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        // onCreate reads this back with getSerializableExtra. A null entity makes onCreate throw
        // when it builds the balance text.
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightView = new TextView(this);
        rightView.setText("提取进度");
        rightView.setTextSize(Util.dipToPx(this, 6));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        setTitleView("提现", rightView);
        setContentView(R.layout.activity_withdraw);
        showContentLayout();
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        etMoney = findViewById(R.id.etMoney);
        UserEntity.InnerUserInfo userInfo = UserEntity.getInstance().getUserInfo();
        ((TextView) findViewById(R.id.tvAccount)).setText("到账银行卡:" + userInfo.getCard_no());
        ((TextView) findViewById(R.id.tvName)).setText("真实姓名:" + userInfo.getName());
        ((TextView) findViewById(R.id.tvBalance)).setText("账户余额:" + walletInfoEntity.getBalance() + "元, ");
        findViewById(R.id.tvAllWithdraw).setOnClickListener(this);
        findViewById(R.id.btConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rightView) {
            WithdrawHistoryActivity.startThisActivity(this);
        } else if (v.getId() == R.id.tvAllWithdraw) {
            // Fills the field with the balance string exactly as received, so a full withdrawal
            // passes the upper-limit check.
            etMoney.setText(walletInfoEntity.getBalance());
        } else if (v.getId() == R.id.btConfirm) {
            //#判断是否设置提现密码
            if ("0".equals(UserEntity.getInstance().getUserInfo().getIs_set_withdraw_password())) {
                SetTransactionPwdActivity.startThisActivity(this);
                return;
            }
            final String money = etMoney.getText().toString().trim();
            // Amounts that parse to 0 or less are refused, for example "0.00". 0 is also the
            // fallback value passed to the parse.
            if (StringUtil.parseDouble(money, 0) <= 0) {
                ToastUtil.showShort("提取金额不能为0");
                return;
            }
            // Both sides go through the same parse. With a balance of "100.50", the input "150" is
            // refused and "100.50" passes.
            if (StringUtil.parseDouble(money, 0) > StringUtil.parseDouble(walletInfoEntity.getBalance(), 0)) {
                ToastUtil.showShort("提取金额不能大于账户余额");
                return;
            }
            // The withdrawal is only submitted from checkSuccess. A failed check leaves the form
            // as it is.
            CustomDialog.showAliPayTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                @Override
                public void checkSuccess(String password) {
                    // money is the trimmed field text captured when confirm was tapped; it is not
                    // read again after the dialog.
                    applyWithdraw(money, password);
                }

                @Override
                public void checkError(String error) {
                }
            });
        }
    }

    private void applyWithdraw(String money, String password) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("amount", money);
        // Only the MD5 digest of the entered password is sent, never the plain text.
        client.addParam("businessPassword", MD5Utils.md5(password));
        client.send(NetApi.URL.APPLY_WITHDRAW, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // Listeners for RefreshBalanceEvent reload the balance, and the account detail is
                // queried again before the history list replaces this screen.
                EventBus.getDefault().post(new RefreshBalanceEvent());
                BackgroundTask.getBackgroundTask().queryAccountDetail();
                ToastUtil.showShort("提现申请已提交");
                WithdrawHistoryActivity.startThisActivity(WithdrawActivity.this);
                finish();
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    @Override
    protected void onRetryClick() {
    }
}
