/*
 * Binds an Alipay account for withdrawals in two steps. The verify link asks the server to send an
 * SMS code to the stored mobile, and on success mHandler runs a 60-second countdown that keeps the
 * link disabled. Confirm checks the code and name, saves mobile, code and name into fields, and
 * calls authV2. authV2 gets a signed auth string from AUTH_SIGN, runs the Alipay AuthTask on a
 * worker thread and hands the result to mAliHandler. On success mAliHandler pulls out user_id, and
 * addAliPayAccount sends it together with the saved fields.
 */
package com.evnetro.view.business.withdraw.alipay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.WalletInfoEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.pay.alipay.AuthResult;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BackgroundTask;
import com.evnetro.view.custom.EditTextWithDel;

import java.lang.reflect.Type;
import java.util.Map;

public class AddWithdrawAliPayActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etMobile, etCode, etName;
    private TextView tvVerify;
    private Button btConfirm;
    private WalletInfoEntity walletInfoEntity;
    /**
     * These are captured when confirm is clicked and read later by addAliPayAccount, after the
     * asynchronous authorization. Edits made after the click are not sent.
     */
    private String mobile, code, name;
    /**
     * This has the same value as TASK_START_COUNT_DOWN_TIME, but the two go to different handlers,
     * so they never clash.
     */
    private static final int SDK_AUTH_FLAG = 2;
    public static final int COUNT_DOWN_SECOND = 60;
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    /**
     * Seconds left on the SMS countdown. It is reset to COUNT_DOWN_SECOND on every start.
     */
    private int time = COUNT_DOWN_SECOND;


    /**
     * The handler is built as a field on the main thread without a Looper argument, so it binds to
     * that thread's looper and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME://计时中
                    // Worked example: start sets 60 and shows "60秒". Each tick, 1000 ms apart,
                    // decrements: 59, 58, and so on. At 0 the original text and clickability come
                    // back and no further tick is posted, which ends the loop after about 60
                    // seconds.
                    --time;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                case TASK_START_COUNT_DOWN_TIME://开始计时
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    // Removing pending ticks keeps a repeated start from running two chains, which
                    // would decrement time twice per second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    private Handler mAliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is the Map returned by AuthTask.authV2 on the worker thread below.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is read as "&"-separated key=value pairs, and the value of
                        // the first "user_id" key is used. For example, "a=1&user_id=X" gives "X".
                        // If no such key appears, aliUserId stays "" and is still sent.
                        String[] aliKeyValues = authResult.getResult().split("&");
                        String aliUserId = "";
                        for (String keyValue : aliKeyValues) {
                            String[] kv = keyValue.split("=");
                            if (kv[0].equals("user_id")) {
                                aliUserId = kv[1];
                                break;
                            }
                        }
                        addAliPayAccount(aliUserId);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShort("授权失败[" + resultStatus + "]");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static void startThisActivity(Context context, WalletInfoEntity walletInfoEntity) {
        Intent intent = new Intent(context, AddWithdrawAliPayActivity.class);
        intent.putExtra("walletInfoEntity", walletInfoEntity);
        context.startActivity(intent);
    }

    /**
     * Without wallet info, walletInfoEntity is null. After binding, this screen then just finishes
     * and does not open the withdraw page.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddWithdrawAliPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdraw_ali_pay);
        setYellowStyleTitle();
        setTitleView("");
        // This is null when the activity was started through the overload that takes no wallet
        // info.
        walletInfoEntity = (WalletInfoEntity) getIntent().getSerializableExtra("walletInfoEntity");
        assignViews();
        initData();
    }

    private void initData() {
        etMobile.setText(UserEntity.getInstance().getUserInfo().getMobile());
        etName.setText(UserEntity.getInstance().getUserInfo().getName());
    }

    private void assignViews() {
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        etName = findViewById(R.id.etName);
        tvVerify = findViewById(R.id.tvVerify);
        // Draws the verify link underlined.
        tvVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btConfirm = findViewById(R.id.btConfirm);
        tvVerify.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the code and name are checked here. The mobile is sent as typed, and the code is
        // checked later by the server together with the account.
        if (vId == R.id.btConfirm) {
            mobile = etMobile.getEditableText().toString().trim();
            code = etCode.getEditableText().toString().trim();
            name = etName.getEditableText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                ToastUtil.showShort("请输入验证码");
                return;
            }
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showShort("请输入真实姓名");
                return;
            }
            // Authorization starts only after the local checks pass. The bind request is sent from
            // mAliHandler once the Alipay result arrives.
            authV2();
        } else if (vId == R.id.tvVerify) {
            NetClient client = ClientFactory.getInstance();
            // The SMS goes to the mobile stored in UserEntity, not to the text in etMobile.
            client.addParam("mobile", UserEntity.getInstance().getUserInfo().getMobile());
            client.send(NetApi.URL.SMS_BIND_ZHI_FBAO_CODE, new HttpRequestCallBack(this, true) {
                @Override
                public void onSuccess(HttpClientEntity httpClientEntity) {
                    // The countdown starts only after the server confirms the SMS request, so a
                    // failed request leaves the link clickable.
                    mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
                }

                @Override
                public void onError(HttpClientEntity httpClientEntity) {
                    ToastUtil.showShort(httpClientEntity.getMessage());
                }
            });
        }
    }

    //ali授权回调
    private void addAliPayAccount(String accountNo) {
        // Runs on the main thread from mAliHandler. accountNo is the user_id parsed from the
        // authorization result, and the other fields come from the last confirm click.
        NetClient client = ClientFactory.getInstance();
        client.addParam("accountNo", accountNo);
        client.addParam("name", name);
        client.addParam("mobile", mobile);
        client.addParam("verifyCode", code);
        client.send(NetApi.URL.ADD_ALI_PAY_ACCOUNT, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // The account-detail refresh is started in the background and not waited for
                // before leaving.
                BackgroundTask.getBackgroundTask().queryAccountDetail();
                if (walletInfoEntity != null) {
                    // The withdraw page opens only when this screen was given wallet info. In
                    // every case this screen then finishes.
                    WithdrawAliPayActivity.startThisActivity(AddWithdrawAliPayActivity.this, walletInfoEntity);
                }
                AddWithdrawAliPayActivity.this.finish();
            }

            @Override
            public void onError(final HttpClientEntity httpClientEntity) {
                // The toast is posted through runOnUiThread, so it is shown on the main thread.
                AddWithdrawAliPayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(httpClientEntity.getMessage());
                    }
                });

            }
        });

    }

    public void authV2() {
        // No parameters are added to this request. The server signs the auth string by itself.
        ClientFactory.getInstance().send(NetApi.URL.AUTH_SIGN, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                Type type = TypeToken.get(String.class).getType();
                // The signed auth string is read from the JSON data under the key "string" and
                // handed unchanged to AuthTask.
                final String authInfo = JsonAnalysis.analysisJsonByDataKey(httpClientEntity.getJsonData(), type, "string");
                Runnable authRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(AddWithdrawAliPayActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);
                        // The result goes back through mAliHandler because this code runs on the
                        // worker thread, while the handler works with views on the main thread.
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        mAliHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {

            }
        });
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown ticks so mHandler does not update tvVerify after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
