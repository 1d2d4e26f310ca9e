/*
 * Screen where the user types a transaction password twice and submits it. With no resetPwdToken
 * extra, it sets a password through SET_BUSINESS_PWD. With a token, it resets one through
 * RESET_WITHDRAW_PWD and also sends the cached user's mobile number. In both cases the password
 * goes out as an MD5 hash. On success the account details are fetched, stored in UserEntity, a
 * RefreshMainDataEvent is posted and the screen closes. Watchers keep the confirm button enabled
 * only while both fields have text, and a focus listener colours each field's underline.
 */
package com.evnetro.view.business.password.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.App;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.RefreshMainDataEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BgTaskModel;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置交易密码 或 修改新交易密码
 */
public class SetTransactionPwdActivity extends SecondaryActivity implements View.OnClickListener {
    private EditTextWithDel etPwd, etNewPwd;
    private View pwdLine, newPwdLine;
    private Button btnConfirm;
    /**
     * Holds the token extra from the launching Intent; onClick uses it to choose between setting
     * and resetting the password.
     */
    private String resetPwdToken;

    /**
     * Launches in set mode, since no token extra is added.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SetTransactionPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 使用resetPwdToken重新设置交易密码
     */
    public static void startThisActivity(Context context, String resetPwdToken) {
        Intent intent = new Intent(context, SetTransactionPwdActivity.class);
        intent.putExtra("resetPwdToken", resetPwdToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_transaction_password);
        // getStringExtra returns null when the extra is missing, which is the case for the
        // no-token launcher.
        resetPwdToken = getIntent().getStringExtra("resetPwdToken");
        setTitleView("设置密码", null);
        findViews();
    }

    /**
     * Binds the two fields and their underline views; both fields share one text watcher and one
     * focus listener that branch on view id.
     */
    private void findViews() {
        etPwd = findViewById(R.id.etPwd);
        etNewPwd = findViewById(R.id.etNewPwd);
        btnConfirm = findViewById(R.id.btnConfirm);
        pwdLine = findViewById(R.id.pwdLine);
        newPwdLine = findViewById(R.id.newPwdLine);

        etPwd.addTextChangedListener(textWatcherAdapter);
        etNewPwd.addTextChangedListener(textWatcherAdapter);

        findViewById(R.id.btnConfirm).setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        etPwd.setOnFocusChangeListener(focusChangeListener);
        etNewPwd.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // The values are not trimmed, so spaces count as part of the password and must
                // match exactly in both fields.
                String pwd = getPwd();
                String newPwd = getPwdConfirm();
                // Example: "abc" and "abc " pass the button's non-empty check but fail equals
                // here, so a toast is shown and nothing is sent.
                if (pwd.isEmpty() || newPwd.isEmpty() || !pwd.equals(newPwd)) {
                    ToastUtil.showShort("密码异常，请检查");
                    return;
                }
                // A token that StringUtil reports as empty selects setting a password; any other
                // token runs the reset path.
                if (StringUtil.isEmpty(resetPwdToken)) {
                    //设置交易密码
                    NetClient client = ClientFactory.getInstance();
                    // Only the MD5 hash of the password is added to either request, never the
                    // typed text.
                    client.addParam("businessPassword", MD5Utils.md5(pwd));
                    client.send(NetApi.URL.SET_BUSINESS_PWD, new HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            /**
                             * 更新用户信息
                             */
                            new BgTaskModel().queryAccountDetail(new HttpRequestCallBack(App.getContext(),
                                    TypeToken.get(UserEntity.InnerUserInfo.class)) {
                                // The account refresh callback is built with the application
                                // context and parses the response into InnerUserInfo.
                                @Override
                                public void onSuccess(HttpClientEntity entity) {
                                    // The stored user info is replaced before the event is posted,
                                    // so subscribers that reload on RefreshMainDataEvent read the
                                    // new data.
                                    UserEntity.getInstance().updateUserInfo(((UserEntity.InnerUserInfo) entity.getObj()));
                                    //更新客户资产信息
                                    EventBus.getDefault().post(new RefreshMainDataEvent());
                                    // finish runs only inside this refresh success callback, so
                                    // the screen stays open if the account refresh reports an
                                    // error.
                                    finish();
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {
                                }
                            }.setIsShowException(false));
                        }

                        @Override
                        public void onError(HttpClientEntity entity) {
                            // A failed set request shows the server's message as a short toast.
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                } else {
                    //重置交易密码
                    NetClient client = ClientFactory.getInstance();
                    client.addParam("businessPassword", MD5Utils.md5(pwd));
                    // Reset mode takes the mobile number from the cached user info; this screen
                    // has no field for it.
                    client.addParam("mobile", UserEntity.getInstance().getUserInfo().getMobile());
                    // The token from the forgot-code verification is sent exactly as it was
                    // received in the Intent.
                    client.addParam("resetPwdToken", resetPwdToken);
                    client.send(NetApi.URL.RESET_WITHDRAW_PWD, new HttpRequestCallBack(mContext, true) {
                        @Override
                        public void onSuccess(HttpClientEntity entity) {
                            /**
                             * 更新用户信息
                             */
                            new BgTaskModel().queryAccountDetail(new HttpRequestCallBack(App.getContext(),
                                    TypeToken.get(UserEntity.InnerUserInfo.class)) {
                                @Override
                                public void onSuccess(HttpClientEntity entity) {
                                    // Same follow-up as set mode: update the stored user, post the
                                    // refresh event, then close the screen.
                                    UserEntity.getInstance().updateUserInfo(((UserEntity.InnerUserInfo) entity.getObj()));
                                    //更新客户资产信息
                                    EventBus.getDefault().post(new RefreshMainDataEvent());
                                    finish();
                                }

                                @Override
                                public void onError(HttpClientEntity entity) {
                                }
                            }.setIsShowException(false));
                        }
                        @Override
                        public void onError(HttpClientEntity entity) {
                            // A failed reset request shows the server's message as a toast.
                            ToastUtil.showShort(entity.getMessage());
                        }
                    });
                }
                break;
        }
    }

    /**
     * 控制确定按钮可用状态
     */
    private void checkConfirmBtnEnable() {
        // Only emptiness is checked here; whether the two entries match is checked on click.
        btnConfirm.setEnabled(!TextUtils.isEmpty(getPwd())
                && !TextUtils.isEmpty(getPwdConfirm()));
    }

    /**
     * Returns the raw text with no trimming, matching the exact comparison in onClick.
     */
    public String getPwd() {
        return etPwd.getText().toString();
    }

    public String getPwdConfirm() {
        return etNewPwd.getText().toString();
    }

    /**
     * A focused field gets a red underline, and losing focus restores the default line colour.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etPwd:
                    pwdLine.setBackgroundResource(hasFocus ? R.color.red : R.color.color_main_line);
                    break;
                case R.id.etNewPwd:
                    newPwdLine.setBackgroundResource(hasFocus ? R.color.red : R.color.color_main_line);
                    break;
            }
        }
    };

    /**
     * Each edit in either field re-checks whether the confirm button should be enabled.
     */
    private TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkConfirmBtnEnable();
        }
    };

    @Override
    protected void onRetryClick() {

    }
}
