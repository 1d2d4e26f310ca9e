/*
 * Drives a login screen for a number chosen earlier: the mobile arrives as an intent extra, is
 * shown read-only, and is sent with every request. Like LoginActivity, it switches in place
 * between password and SMS-code login, routes taps to LoginPresenter, and runs a sixty-second
 * Handler countdown on the code button after a code is sent. Unlike LoginActivity, it does not
 * enable or disable the confirm button by field content; empty input is caught by the presenter's
 * prompts.
 */
package com.evnetro.view.business.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class NewLoginActivity extends SecondaryActivity implements LoginView, View.OnClickListener {
    private static final int TASK_COUNT_DOWN_TIME = 1;//倒计时每秒更新
    private static final int TASK_START_COUNT_DOWN_TIME = 2;//开始倒计时
    public static final int COUNT_DOWN_SECOND = 60;

    private static final int LOGIN_TYPE_PASSWORD = 1;//密码登陆方式
    private static final int LOGIN_TYPE_CODE = 2;//验证码登陆方式
    /**
     * This class keeps its own static mode, separate from LoginActivity's, and it persists across
     * instances while the process lives.
     */
    private static int currentLoginType = LOGIN_TYPE_PASSWORD;

    private ScrollView scrollView;
    private EditTextWithDel etPassword, etCheckCode;
    private Button tvConfirm;
    private TextView tvMobile;
    private TextView tvForgetPwd;
    private TextView tvLoginType, tvVerify;//登陆方式
    private View llLoginPasswordLayout, llLoginCodeLayout;//手机密码登陆布局，验证码登陆布局
    private LoginPresenter mPresenter;
    private int time = COUNT_DOWN_SECOND;
    /**
     * Number from the "mobile" extra, or null if the extra was not supplied. In that case password
     * login shows the enter-number prompt, since TextUtils.isEmpty(null) is true.
     */
    private String mobile;

    /**
     * Passes the number under the "mobile" key, which onCreate reads back, so the key must match
     * on both sides.
     */
    public static void startThisActivity(Context mContext, String mobile) {
        Intent intent = new Intent(mContext, NewLoginActivity.class);
        intent.putExtra("mobile", mobile);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        mobile = getIntent().getStringExtra("mobile");
        String appName = "花点";
        setTitleView(appName);
        setYellowStyleTitle();
        // assignViews must run before initData, which writes into tvMobile.
        assignViews();
        mPresenter = new LoginPresenter(this);
        initData();
    }

    private void initData() {
        tvMobile.setText(mobile);
    }

    private void assignViews() {
        scrollView = findViewById(R.id.scrollView);
        tvMobile = findViewById(R.id.tvMobile);
        etPassword = findViewById(R.id.etPassword);
        etCheckCode = findViewById(R.id.etCheckCode);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvLoginType = findViewById(R.id.tvLoginType);
        tvVerify = findViewById(R.id.tvVerify);
        // Draws the code button's text underlined.
        tvVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        llLoginPasswordLayout = findViewById(R.id.llLoginPasswordLayout);
        llLoginCodeLayout = findViewById(R.id.llLoginCodeLayout);
        scrollView.requestDisallowInterceptTouchEvent(true);
        etPassword.setMyOnTouch(onTouchListener);
        etCheckCode.setMyOnTouch(onTouchListener);
        tvForgetPwd.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        initLoginTypeLayout();
    }


    private void initLoginTypeLayout() {
        // Shows one input block for the current mode; the toggle's label names the mode a tap
        // switches to.
        llLoginPasswordLayout.setVisibility(currentLoginType == LOGIN_TYPE_PASSWORD ? View.VISIBLE : View.GONE);
        llLoginCodeLayout.setVisibility(currentLoginType == LOGIN_TYPE_CODE ? View.VISIBLE : View.GONE);
        tvLoginType.setText(currentLoginType == LOGIN_TYPE_PASSWORD ? "验证码登录" : "密码登录");
    }

    @Override
    protected void onRetryClick() {
    }

    @Override
    protected void onDestroy() {
        // Clears pending countdown messages so no tick touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void loginSuccess() {
        // Asks subscribers to reload user data and opens the main screen on its first tab.
        EventBus.getDefault().post(new RefreshUserDataEvent());
        MainActivity.startThisActivity(NewLoginActivity.this, MainActivity.TAB_1);
    }

    /**
     * Start resets time to 60 and blocks clicks. Ticks then count 59 down to 1 once a second, and
     * the tick that reaches zero restores the prompt and clickability. Pending ticks are removed
     * before a restart so only one chain runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_COUNT_DOWN_TIME:
                    time--;
                    if (time == 0) {
                        tvVerify.setText("获取验证码");
                        tvVerify.setClickable(true);
                    } else {
                        tvVerify.setText(time + "秒");
                        mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    }

                    break;
                case TASK_START_COUNT_DOWN_TIME:
                    time = COUNT_DOWN_SECOND;
                    tvVerify.setText(time + "秒");
                    tvVerify.setClickable(false);
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };


    @Override
    public void queryVerifyCodeSuccess() {
        // Focuses the code field after 500 ms and starts the countdown through mHandler.
        etCheckCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                etCheckCode.setFocusable(true);
                etCheckCode.requestFocus();
            }
        }, 500);

        mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
    }

    /**
     * 触摸输入框时滚动到底部
     **/
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Scrolls to the bottom 300 ms after a touch on either field; returning false leaves
            // the touch for the field itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollView.getHeight());
                }
            }, 300);//延迟300ms
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVerify:
                // Every request uses the number from the intent, never a typed one; only the
                // password or code comes from the fields.
                mPresenter.queryCheckCode(mobile, this);
                break;
            case R.id.tvConfirm:
                if (currentLoginType == LOGIN_TYPE_PASSWORD) {
                    mPresenter.queryLogin(mobile, etPassword.getText().toString().trim(), this);
                } else {
                    mPresenter.loginByCode(mobile, etCheckCode.getText().toString().trim(), this);
                }
                break;
            case R.id.tvLoginType:
                // Flips between the two modes and redraws which block is shown.
                currentLoginType = currentLoginType == LOGIN_TYPE_PASSWORD ? LOGIN_TYPE_CODE : LOGIN_TYPE_PASSWORD;
                initLoginTypeLayout();
                break;
            case R.id.tvForgetPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
        }

    }
}
