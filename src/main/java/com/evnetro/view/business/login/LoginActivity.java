/*
 * Drives the login screen, which offers phone-and-password login or phone-and-SMS-code login and
 * switches between them in place. Input fields feed one text watcher that enables the confirm
 * button only when the active mode's two fields are filled. Taps are routed through onClick to
 * LoginPresenter, which validates, calls the server and reports back through the LoginView
 * methods. A Handler-driven countdown locks the code button for sixty seconds after a code is
 * sent. On success it posts a refresh event, opens MainActivity and closes this screen.
 */
package com.evnetro.view.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.Global;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.event.RefreshUserDataEvent;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.password.pwd.forget.ForgetPasswordCheckCodeActivity;
import com.evnetro.view.business.register.RegisterActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.NotChineseLanguageWithDelEditText;
import com.evnetro.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends SecondaryActivity implements LoginView, View.OnClickListener {
    /**
     * Message codes for mHandler: a once-a-second tick, and a request to restart the countdown
     * from COUNT_DOWN_SECOND.
     */
    private static final int TASK_COUNT_DOWN_TIME = 1;//倒计时每秒更新
    private static final int TASK_START_COUNT_DOWN_TIME = 2;//开始倒计时
    public static final int COUNT_DOWN_SECOND = 60;

    private static final int LOGIN_TYPE_PASSWORD = 1;//密码登陆方式
    private static final int LOGIN_TYPE_CODE = 2;//验证码登陆方式
    /**
     * Static, so the mode chosen last is shared by every instance of this class and stays in
     * effect when the screen is opened again while the process lives.
     */
    private static int currentLoginType = LOGIN_TYPE_PASSWORD;

    private ScrollView scrollView;
    private ImageView ivShowPwd;
    private TextView tvConfirm;
    private EditTextWithDel etMobile, etPhone, etCheckCode;
    private NotChineseLanguageWithDelEditText etPassword;
    private TextView tvRegister, tvForgetPwd;
    private TextView tvLoginType, tvVerify;//登陆方式
    private View llLoginPasswordLayout, llLoginCodeLayout;//手机密码登陆布局，验证码登陆布局
    private LoginPresenter mPresenter;
    /**
     * Seconds left on the code-button countdown; TASK_START_COUNT_DOWN_TIME resets it before each
     * run.
     */
    private int time = COUNT_DOWN_SECOND;

    public static void startThisActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startThisActivity(mContext, intent);
    }

    /**
     * Starts the intent it is given unchanged, so callers can add extras or flags first.
     */
    public static void startThisActivity(Context mContext, Intent intent) {
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        String appName = getResources().getString(R.string.app_name);
        setTitleView(appName);
        findViews();
        mPresenter = new LoginPresenter(this);
        initData();
    }

    private void initData() {
        // Prefills the password-mode phone field with the number saved under
        // PREF_KEY_LAST_LOGIN_NUMBER, or leaves it blank when none is stored.
        String lastLoginNumber = PrefManager.getPrefString(Global.PREF_KEY_LAST_LOGIN_NUMBER, "");
        etPhone.setText(lastLoginNumber);
    }

    private void findViews() {
        scrollView = findViewById(R.id.scrollView);
        ivShowPwd = findViewById(R.id.ivShowPwd);
        tvConfirm = findViewById(R.id.tvConfirm);
        etPhone = findViewById(R.id.etPhone);
        etMobile = findViewById(R.id.etMobile);
        etCheckCode = findViewById(R.id.etCheckCode);
        tvRegister = findViewById(R.id.tvRegister);
        tvForgetPwd = findViewById(R.id.tvForgetPwd);
        tvLoginType = findViewById(R.id.tvLoginType);
        tvVerify = findViewById(R.id.tvVerify);
        llLoginPasswordLayout = findViewById(R.id.llLoginPasswordLayout);
        llLoginCodeLayout = findViewById(R.id.llLoginCodeLayout);
        etPassword = findViewById(R.id.etPassword);

        ivShowPwd.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        scrollView.requestDisallowInterceptTouchEvent(true);
        // Listeners go on before initLoginTypeLayout runs, and its call to checkConfirmBtnEnable
        // needs tvConfirm already found.
        initEditText();
        initLoginTypeLayout();
    }


    private void initLoginTypeLayout() {
        // Shows one input block for the current mode. The toggle's label names the other mode, the
        // one a tap switches to. The confirm button is then re-checked because the required fields
        // changed.
        llLoginPasswordLayout.setVisibility(currentLoginType == LOGIN_TYPE_PASSWORD ? View.VISIBLE : View.GONE);
        llLoginCodeLayout.setVisibility(currentLoginType == LOGIN_TYPE_CODE ? View.VISIBLE : View.GONE);
        tvLoginType.setText(currentLoginType == LOGIN_TYPE_PASSWORD ? "验证码登录" : "密码登录");
        checkConfirmBtnEnable();
    }

    private void initEditText() {
        etMobile.addTextChangedListener(textWatcherAdapter);
        etCheckCode.addTextChangedListener(textWatcherAdapter);
        etPhone.addTextChangedListener(textWatcherAdapter);
        etPassword.addTextChangedListener(textWatcherAdapter);
        etPhone.setMyOnTouch(onTouchListener);
        etPassword.setMyOnTouch(onTouchListener);
        etMobile.setMyOnTouch(onTouchListener);
        etCheckCode.setMyOnTouch(onTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShowPwd:
                // Compares against the shared singleton instances: visible text becomes masked and
                // masked text becomes visible. If the method is neither, the state and icon are
                // left alone.
                if (etPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.mipmap.icon_password_disable);
                } else if (etPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowPwd.setImageResource(R.mipmap.icon_password_enable);
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.tvConfirm://登陆
                // Password mode reads etPhone and etPassword, while code mode reads the separate
                // etMobile and etCheckCode fields. Format and emptiness checks on them happen in
                // the presenter.
                if (currentLoginType == LOGIN_TYPE_PASSWORD) {
                    mPresenter.queryLogin(getPhoneText(), getPasswordText(), this);
                } else {
                    mPresenter.loginByCode(etMobile.getText().toString().trim(), etCheckCode.getText().toString().trim(), this);
                }

                break;
            case R.id.tvRegister:
                RegisterActivity.startThisActivity(this);
                break;
            case R.id.tvForgetPwd:
                ForgetPasswordCheckCodeActivity.startThisActivity(this);
                break;
            case R.id.tvLoginType:
                // Flips the mode between 1 and 2, then redraws the layout and button state.
                currentLoginType = currentLoginType == LOGIN_TYPE_PASSWORD ? LOGIN_TYPE_CODE : LOGIN_TYPE_PASSWORD;
                initLoginTypeLayout();
                break;
            case R.id.tvVerify:
                // Requests a code for the code-mode number; on success the presenter calls
                // queryVerifyCodeSuccess, which starts the countdown.
                mPresenter.queryCheckCode(etMobile.getText().toString().trim(), this);
                break;
            default:
                break;
        }
    }

    /**
     * Enables confirm only when both fields of the active mode are non-empty after trimming. For
     * example, a phone number with a password of only spaces leaves it disabled. Any other mode
     * value disables it.
     */
    private void checkConfirmBtnEnable() {
        boolean enable;
        if (currentLoginType == LOGIN_TYPE_PASSWORD) {
            String etPhoneTxt = getPhoneText();
            String etPasswordTxt = getPasswordText();
            enable = !TextUtils.isEmpty(etPasswordTxt) && !TextUtils.isEmpty(etPhoneTxt);
        } else if (currentLoginType == LOGIN_TYPE_CODE) {
            String phone = etMobile.getText().toString().trim();
            String checkCode = etCheckCode.getText().toString().trim();
            enable = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(checkCode);
        } else {
            enable = false;
        }

        tvConfirm.setEnabled(enable);
    }

    /**
     * Shared by all four fields, so typing in any of them re-runs the check, including the fields
     * of the hidden mode.
     */
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    public String getPhoneText() {
        return etPhone.getText().toString().trim();
    }

    public String getPasswordText() {
        return etPassword.getText().toString().trim();
    }


    @Override
    protected void onRetryClick() {
    }


    @Override
    public void loginSuccess() {
        // Notifies subscribers to reload user data, then opens the main screen on its first tab.
        // This screen is finished so Back does not return to login.
        EventBus.getDefault().post(new RefreshUserDataEvent());
        MainActivity.startThisActivity(LoginActivity.this, MainActivity.TAB_1);
        finish();
    }

    /**
     * Countdown driver on the main thread. Start sets time to 60, shows "60秒" and schedules one
     * tick. Each tick decrements and reschedules, showing 59 down to 1, and the sixtieth tick, at
     * zero, restores the prompt text and clickability.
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
                    // With clickable off, taps on tvVerify stop reaching onClick until the tick at
                    // zero turns it back on.
                    tvVerify.setClickable(false);
                    // Removing pending ticks before scheduling keeps a restart from running two
                    // tick chains at once.
                    mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
                    mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
                    break;
            }
        }
    };

    @Override
    public void queryVerifyCodeSuccess() {
        // Moves focus to the code field after half a second, and starts the countdown through
        // mHandler so it runs on the same queue as the ticks.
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to a y offset equal to the scroll view's height. ScrollView clamps
                    // the offset, so this lands at the bottom when the content is taller.
                    scrollView.scrollTo(0, scrollView.getHeight());
                }
            }, 300);//延迟300ms
            // Returning false leaves the touch unconsumed, so the field still receives it.
            return false;
        }
    };

    public void resetPassword() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none run against views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
