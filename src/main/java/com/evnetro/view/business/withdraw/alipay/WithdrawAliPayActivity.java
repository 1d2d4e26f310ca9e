/*
 * Withdrawal form for the bound Alipay account. The account number and name come from UserEntity,
 * and the balance comes from the wallet info in the Intent. The text is refreshed on every
 * onResume and on each RefreshUserDataEvent while the activity is registered with EventBus (from
 * onCreate to onDestroy). Confirm requires a withdraw password to be set and a non-zero amount,
 * loads a withdraw video ad, and then shows the password dialog. The dialog sends the amount and
 * an MD5 digest of the password to APPLY_ALI_PAY_WITHDRAW. On success the activity posts
 * RefreshBalanceEvent, refreshes the account detail and is replaced by the success screen.
 */
package com.evnetro.view.business.withdraw.alipay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.ad.AdManager;
import com.evnetro.ad.GetAdSimpleListener;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.CustomAdEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.event.RefreshBalanceEvent;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.business.withdraw.WithdrawHistoryActivity;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawAliPayActivity extends SecondaryActivity implements View.OnClickListener {
    private WalletInfoEntity walletInfoEntity;
    private ViewGroup banner;
    private TextView tvAccount, tvName, tvBalance, tvAllWithdraw;
    private EditText etMoney;
    private Button btConfirm;
    /**
     * Kept so that showWithdrawDialog does not open a second dialog while one is showing.
     */
    private Dialog dialog;
    /**
     * This view has no layout id, so onClick matches it by reference.
     */
    private TextView rightView;
    private View rlSelectAccount;

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, WithdrawAliPayActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRightView builds its TextView in code, so it can run before setContentView.
        // assignViews has to wait until after.
        setTitleView("提现", getRightView());
        setContentView(R.layout.activity_withdraw_ali_pay);
        assignViews();
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        // Paired with unregister in onDestroy. Events arrive at onEvent.
        EventBus.getDefault().register(this);
        loadAdBanner();
    }

    @Subscribe
    public void onEvent(RefreshUserDataEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloading on resume shows a newly bound account after returning from
     * AddWithdrawAliPayActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        UserEntity userEntity = UserEntity.getInstance();
        if (userEntity == null) {
            return;
        }
        UserEntity.InnerUserInfo innerUserInfo = userEntity.getUserInfo();
        tvAccount.setText("到账支付宝:" + innerUserInfo.getAccount_no());
        tvName.setText("真实姓名:" + innerUserInfo.getName());
        // The balance comes from the Intent's wallet info, which this screen never reloads. It
        // keeps the value it was started with.
        tvBalance.setText("账户余额:" + walletInfoEntity.getBalance() + "元, ");
    }

    private void loadAdBanner() {
        // Without ad permission no ad is requested and the banner keeps its layout content.
        if (!AdManager.checkAdPermission(this)) {
            return;
        }
        AdManager.loadWithdrawBanner(this, new GetAdSimpleListener() {
            @Override
            public void loadAdSuccess(CustomAdEntity adEntity) {
                // Earlier ads are cleared so the banner holds only the latest ad view.
                if (banner.getChildCount() > 0) {
                    banner.removeAllViews();
                }
                banner.addView(adEntity.getAdView());
            }
        });
    }

    private View getRightView() {
        rightView = new TextView(this);
        rightView.setText("提取进度");
        rightView.setTextSize(Util.dipToPx(this, 6));
        rightView.setTextColor(Color.WHITE);
        rightView.setOnClickListener(this);
        return rightView;
    }

    private void assignViews() {
        tvAccount = findViewById(R.id.tvAccount);
        rlSelectAccount = findViewById(R.id.rlSelectAccount);
        tvName = findViewById(R.id.tvName);
        etMoney = findViewById(R.id.etMoney);
        tvBalance = findViewById(R.id.tvBalance);
        tvAllWithdraw = findViewById(R.id.tvAllWithdraw);
        btConfirm = findViewById(R.id.btConfirm);
        banner = findViewById(R.id.banner);
        btConfirm.setOnClickListener(this);
        tvAllWithdraw.setOnClickListener(this);
        rlSelectAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btConfirm) {
            UserEntity userInfoEntity = UserEntity.getInstance();
            //#判断是否设置提现密码
            if (userInfoEntity.getUserInfo().getIs_set_withdraw_password().equals("0")) {
                SetTransactionPwdActivity.startThisActivity(this);
                return;
            }
            final String money = etMoney.getText().toString().trim();
            // Empty input is rejected, as are the exact strings "0", "0.0" and "0.00". Any other
            // text is sent to the server unchanged.
            if (StringUtil.isEmpty(money) || money.equals("0") || money.equals("0.0") | money.equals("0.00")) {
                ToastUtil.showShort("提取金额不能为0");
                return;
            }
            // The dialog opens both when the ad loads and when it fails, so the withdrawal does
            // not depend on the ad.
            AdManager.loadWithdrawVideo(this, new AdManager.GetAdListener() {
                @Override
                public void loadAdSuccess(CustomAdEntity customAdEntity) {
                    showWithdrawDialog(money);
                }

                @Override
                public void loadAdError() {
                    showWithdrawDialog(money);
                }

                @Override
                public void onAdClick(CustomAdEntity customAdEntity) {

                }

                @Override
                public void onAdClose(CustomAdEntity customAdEntity) {

                }
            });
        } else if (vId == R.id.tvAllWithdraw) {
            // Fills the field with the balance string from the Intent's wallet info.
            etMoney.setText(walletInfoEntity.getBalance());

        } else if (vId == R.id.rlSelectAccount) {
            // Passes the wallet info so that, after binding, the bind screen opens a new withdraw
            // screen on top of this one.
            AddWithdrawAliPayActivity.startThisActivity(this, walletInfoEntity);

        } else {
            if (v == rightView) {
                WithdrawHistoryActivity.startThisActivity(this);
            }
        }
    }

    private void showWithdrawDialog(final String money) {
        // Repeated confirm clicks open at most one password dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = CustomDialog.showAliPayTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
            @Override
            public void checkSuccess(String password) {
                NetClient client = ClientFactory.getInstance();
                client.addParam("amount", money);
                // Only the MD5 digest of the entered password is sent, not the password itself.
                client.addParam("businessPassword", MD5Utils.md5(password));
                client.send(NetApi.URL.APPLY_ALI_PAY_WITHDRAW, new HttpRequestCallBack(WithdrawAliPayActivity.this, true) {
                    @Override
                    public void onSuccess(HttpClientEntity httpClientEntity) {
                        // The balance event is posted and the refresh is started before this
                        // screen finishes. The screen still works as the context for starting the
                        // success page.
                        EventBus.getDefault().post(new RefreshBalanceEvent());
                        BackgroundTask.getBackgroundTask().queryAccountDetail();
                        WithdrawAliPayActivity.this.finish();
                        WithdrawAliPaySuccessActivity.startThisActivity(WithdrawAliPayActivity.this, money);

                    }

                    @Override
                    public void onError(HttpClientEntity httpClientEntity) {
                        ToastUtil.showShort(httpClientEntity.getMessage());
                    }
                });

            }

            @Override
            public void checkError(String error) {

            }
        });
    }


    @Override
    protected void onRetryClick() {

    }
}
