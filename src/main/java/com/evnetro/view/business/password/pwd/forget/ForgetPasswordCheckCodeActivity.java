/*
 * Screen that asks for a mobile number and an SMS code, passes them to
 * ForgetPasswordCheckCodePresenter, and reacts through the ForgetPasswordCheckCodeView callbacks.
 * Tapping tvVerify asks the presenter to send a code. When that succeeds, the code field gets
 * focus and a Handler runs a 60-second countdown on tvVerify, which is unclickable until the
 * countdown ends. Tapping btnCheck asks the presenter to verify the number and code; when that
 * succeeds, the mobile number and the returned reset token go to SetNewPasswordActivity. Text
 * watchers keep btnCheck enabled only while both trimmed fields are non-empty.
 */
package com.evnetro.view.business.password.pwd.forget;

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
import com.evnetro.view.business.password.pwd.SetNewPasswordActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.TextWatcherAdapter;

/**
 * 忘记密码功能中的查询验证码界面
 */
public class ForgetPasswordCheckCodeActivity extends SecondaryActivity implements View.OnClickListener, ForgetPasswordCheckCodeView {
    private EditTextWithDel etMobile;
    private EditTextWithDel etCheckCode;
    private TextView tvVerify;
    private Button btnCheck;
    private ForgetPasswordCheckCodePresenter mPresenter;

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordCheckCodeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_check_code);
        setTitleView("忘记密码", null);

        findViews();

        // The activity is passed to the presenter only as a Context; the view that receives
        // callbacks is supplied again with each request from onClick.
        mPresenter = new ForgetPasswordCheckCodePresenter(this);
    }

    /**
     * Both input fields share one text watcher and one focus listener, which branch on the view id
     * where needed.
     */
    private void findViews() {
        etMobile = findViewById(R.id.etMobile);
        etCheckCode = findViewById(R.id.etCheckCode);
        tvVerify = findViewById(R.id.tvVerify);
        btnCheck = findViewById(R.id.btnCheck);

        tvVerify.setOnClickListener(this);
        btnCheck.setOnClickListener(this);

        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);

        etMobile.setOnFocusChangeListener(focusChangeListener);
        etCheckCode.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Countdown length in seconds; time is reset to this value each time a countdown starts.
     */
    public static final int COUNT_DOWN_SECOND = 60; //倒计时60秒
    /**
     * Seconds left in the current countdown; only mHandler's messages change it.
     */
    private int time = COUNT_DOWN_SECOND;
    private static final int TASK_COUNT_DOWN_TIME = 1;
    private static final int TASK_START_COUNT_DOWN_TIME = 2;
    /**
     * START resets time and schedules the first tick, and each tick takes one off and reschedules
     * itself a second later. For example, START shows 60, the ticks show 59 down to 1, and the
     * tick that reaches 0 restores the original label and clickability and schedules nothing more.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_START_COUNT_DOWN_TIME:
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    // Dropping pending ticks first keeps a single tick chain; a second chain would
                    // make the label fall by two seconds each second.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    // The label never shows zero seconds, because this branch replaces it before
                    // anything is displayed.
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called after the send-code request succeeds. Focus moves to the code field after a
     * half-second delay, and a zero-delay START message queues the countdown instead of running it
     * inside this callback.
     */
    @Override
    public void queryVerifyCodeSuccess() {
        //自动获取焦点
        etCheckCode.postDelayed(new Runnable() {
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);
        //发送短信成功
        //启用更新倒计时
        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    /**
     * The mobile number is read from the field when this callback runs and is passed on with the
     * token from the verify response.
     */
    @Override
    public void verifyCheckCodeSuccess(String resetPwdToken) {
        //进入设置密码
        SetNewPasswordActivity.startThisActivity(this, getMobile(), resetPwdToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks on the mobile number and the code are left to the presenter; this code only
            // reads the trimmed field values.
            case R.id.tvVerify:
                //点击验证码
                mPresenter.queryCheckCode(getMobile(), this);
                break;
            case R.id.btnCheck:
                //验证
                mPresenter.verifyCheckCode(getMobile(), getCheckCode(), this);
                break;
        }
    }

    /**
     * 控制确定按钮可用状态
     */
    private void checkConfirmBtnEnable() {
        // Uses trimmed values, so a field that holds only spaces keeps the button disabled.
        btnCheck.setEnabled(!TextUtils.isEmpty(getMobile()) && !TextUtils.isEmpty(getCheckCode()));
    }

    public String getMobile() {
        return etMobile.getText().toString().trim();
    }
    public String getCheckCode() {
        return etCheckCode.getText().toString().trim();
    }



    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etMobile:
                    break;
                case R.id.etCheckCode:
                    break;

            }
        }
    };

    /**
     * Each edit in either field recomputes whether btnCheck is enabled.
     */
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so no countdown tick reaches tvVerify after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRetryClick() {

    }
}
