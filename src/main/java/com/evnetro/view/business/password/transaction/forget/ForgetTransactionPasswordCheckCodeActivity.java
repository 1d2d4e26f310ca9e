/*
 * Lets the user prove they own a mobile number with an SMS code before resetting the transaction
 * password. Taps on the code label and the check button go to the presenter, which validates the
 * input and answers through the view interface. A code that is sent starts a 60-second Handler
 * countdown that blocks asking again. A code that is verified hands the returned reset token to
 * the set-password screen and closes this one. The check button is enabled only while both fields
 * hold non-blank text.
 */
package com.evnetro.view.business.password.transaction.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.TextWatcherAdapter;

/**
 * <p>Description: 忘记交易密码：短信密码 </p>
 */

public class ForgetTransactionPasswordCheckCodeActivity extends SecondaryActivity implements View.OnClickListener, ForgetTransactionPasswordCheckCodeView {
    /**
     * Length of the resend lockout in seconds; the label counts down from this value one step per
     * second.
     */
    public static final int COUNT_DOWN_SECOND = 60;
    /**
     * Handler message codes: a start message resets the counter, and tick messages decrement it.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    private EditTextWithDel etMobile;
    private EditTextWithDel etCheckCode;
    private TextView tvVerify;
    private Button btnCheck;
    private ForgetTransactionPasswordCheckCodePresenter mPresenter;


    /**
     * Starts the screen with no extras; all input comes from the two edit fields.
     */
    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetTransactionPasswordCheckCodeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_transaction_pwd_check_code);
        setTitleView("忘记交易密码", null);
        findViews();
        // The presenter gets this activity only as its Context; the view interface is passed again
        // on each call.
        mPresenter = new ForgetTransactionPasswordCheckCodePresenter(this);

    }

    private void findViews() {
        etMobile = findViewById(R.id.etMobile);
        etCheckCode = findViewById(R.id.etCheckCode);
        tvVerify = findViewById(R.id.tvVerify);
        btnCheck = findViewById(R.id.btnCheck);
        tvVerify.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        // One watcher serves both fields, so an edit in either one re-evaluates the check button.
        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);
        etMobile.setOnFocusChangeListener(focusChangeListener);
        etCheckCode.setOnFocusChangeListener(focusChangeListener);
    }


    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etCheckCode:

                    break;
            }

        }
    };

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    @Override
    public void queryVerifyCodeSuccess() {
        //获取验证码成功
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        // Sent with zero delay so the countdown begins on the next main-loop pass; the start case
        // also resets any earlier countdown.
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);

    }

    @Override
    public void verifyCheckCodeSuccess(String resetPwdToken) {
        //校验短信验证码成功：去设置交易密码
        //跳转到忘记-交易密码：设置界面
        SetTransactionPwdActivity.startThisActivity(this, resetPwdToken);
        // Finishing removes this screen, so going back from the set-password screen skips it.
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVerify:
                //验证码
                mPresenter.queryCheckCode(getMobile(), this);
                break;
            case R.id.btnCheck:
                //验证输入的验证码
                mPresenter.verifyCheckCode(getMobile(), getCheckCode(), this);
                break;
        }
    }

    private void checkConfirmBtnEnable() {
        // Example: if the mobile is filled but the code holds only spaces, the code trims to
        // empty, so the button stays disabled.
        boolean enable = !TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getCheckCode());
        btnCheck.setEnabled(enable);
    }

    public String getMobile() {
        // Both getters trim, so leading or trailing spaces never reach validation or the request.
        return etMobile.getText().toString().trim();
    }

    public String getCheckCode() {
        return etCheckCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so no tick updates the label after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 定时器：倒计数60s
     */

    private int time = COUNT_DOWN_SECOND;
    /**
     * Created without a Looper while the activity is built on the main thread, so handleMessage
     * runs there and can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_START_COUNT_DOWN_TIME:
                    // Start resets the counter to 60, shows it, and makes the label unclickable so
                    // no second request can be sent mid-countdown.
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    // Clearing queued ticks first keeps a single chain; without it, a restart
                    // during a countdown would leave two ticks per second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
                case TASK_COUNT_DOWN_TIME:
                    // Worked trace: the first tick shows 59 one second after start; the sixtieth
                    // tick reaches 0, restores the request text and clickability, and sends no
                    // further tick, ending the chain.
                    time = time - 1;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onRetryClick() {

    }
}
