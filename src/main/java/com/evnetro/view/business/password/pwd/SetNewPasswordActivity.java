/*
 * Second step of a password reset. It takes the mobile number and reset token from the intent,
 * collects the new password twice, and hands everything to SetNewPasswordPresenter. The confirm
 * button is enabled only while both fields are non-empty, checked on every text change. When the
 * presenter reports success, the screen clears the stored user, posts a LogoutEvent, opens
 * MainActivity on TAB_1 and starts the login flow.
 */
package com.evnetro.view.business.password.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.LogoutEvent;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块名：重置密码2 - 设置新密码
 */
public class SetNewPasswordActivity extends SecondaryActivity implements View.OnClickListener, SetNewPasswordView {

    /**
     * Intent extra keys: startThisActivity writes them and onCreate reads them, so both must stay
     * in step.
     */
    public static final String MOBILE = "MOBILE";
    public static final String RESET_PWD_TOKEN = "RESET_PWD_TOKEN";
    private SetNewPasswordPresenter mPresenter;

    private EditTextWithDel etPwd;
    private EditTextWithDel etNewPwd;

    private Button btnConfirm;
    private String mobile;
    private String resetPwdToken;


    /**
     * The token is stored in the intent and later sent unchanged with the new password.
     */
    public static void startThisActivity(Context context, String mobile, String resetPwdToken) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra(SetNewPasswordActivity.MOBILE, mobile);
        intent.putExtra(SetNewPasswordActivity.RESET_PWD_TOKEN, resetPwdToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        // Extras are read in onCreate, before any click can reach onClick; a missing extra yields
        // null.
        mobile = getIntent().getStringExtra(MOBILE);
        resetPwdToken = getIntent().getStringExtra(RESET_PWD_TOKEN);
        setTitleView("设置密码", null);
        findViews();
        mPresenter = new SetNewPasswordPresenter(this);
    }

    private void findViews() {
        etPwd = findViewById(R.id.etPwd);
        etNewPwd = findViewById(R.id.etNewPwd);

        btnConfirm = findViewById(R.id.btnConfirm);
        etPwd.addTextChangedListener(textWatcherAdapter);
        etNewPwd.addTextChangedListener(textWatcherAdapter);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        etPwd.setOnFocusChangeListener(focusChangeListener);
        etNewPwd.setOnFocusChangeListener(focusChangeListener);
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            view.getId();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Matching and hashing happen in the presenter, and this activity is passed in as
                // the view to notify on success.
                mPresenter.setNewPassword(mobile, getPwd(), getPwdConfirm(), resetPwdToken, SetNewPasswordActivity.this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }

    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    private void checkConfirmBtnEnable() {
        // Each field needs at least one character; whether they are equal is not checked here.
        boolean btnConfirmEnable = !TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getPwdConfirm());
        btnConfirm.setEnabled(btnConfirmEnable);
    }

    @Override
    public void resetSuccess() {
        // Stored user info is cleared and EventBus subscribers are told of the logout before
        // MainActivity and login are opened.
        UserEntity.clearUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        MainActivity.startThisActivity(this, MainActivity.TAB_1);
        LoginHelper.login(this);
    }

    /**
     * Raw text of the first field, read on every text change and on confirm.
     */
    public String getPwd() {
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }

}
