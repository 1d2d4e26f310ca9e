/*
 * Login entry screen that takes a phone number and asks the server whether it belongs to a member.
 * An is_register value of "1" opens NewLoginActivity with the number. Any other value first
 * requests a registration code and opens NewRegisterActivity only after that request succeeds. The
 * screen stays registered with EventBus and closes itself when a LoginSuccessEvent is posted.
 */
package com.evnetro.view.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.VerifyUtil;
import com.evnetro.view.business.register.NewRegisterActivity;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录入口：输入手机号，已注册去登录，未注册去注册
 */
public class CheckMemberActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etMobile;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, CheckMemberActivity.class);
        // A non-Activity context, such as the application, has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_member);
        setTitleView("花点");
        setYellowStyleTitle();
        showContentLayout();
        etMobile = findViewById(R.id.etMobile);
        findViewById(R.id.btNext).setOnClickListener(this);
        // Unregistered in onDestroy, so LoginSuccessEvent reaches only a living instance.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录或注册成功后关闭
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btNext) {
            // Declared final so both callbacks can pass on exactly the number that was checked.
            final String mobile = etMobile.getText().toString().trim();
            // Validation runs before any network call, so a malformed number never reaches the
            // server.
            if (!VerifyUtil.isMobileNumber(mobile)) {
                ToastUtil.showShort("手机号格式错误，请重新输入！");
                return;
            }
            NetClient client = ClientFactory.getInstance();
            client.addParam("mobile", mobile);
            client.send(NetApi.URL.CHECK_ENTRANCE, new HttpRequestCallBack(this, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // is_register: 1 已是会员
                    String isRegister = JsonAnalysis.analysisJsonByDataKey(entity.getJsonData(), TypeToken.get(String.class).getType(), "is_register");
                    // Only the exact string "1" counts as registered. A missing field or JSON null
                    // parses to null and, like "0", takes the registration path.
                    if ("1".equals(isRegister)) {
                        NewLoginActivity.startThisActivity(CheckMemberActivity.this, mobile);
                    } else {
                        sendRegisterCode(mobile);
                    }
                }

                @Override
                public void onError(HttpClientEntity entity) {
                }
            });
        }
    }

    /**
     * 未注册：先发送注册验证码，注册页打开即开始倒计时
     */
    private void sendRegisterCode(final String mobile) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", mobile);
        client.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                // The register page opens only after the code request succeeds; on failure the
                // user stays here, because onError does nothing locally.
                NewRegisterActivity.startThisActivity(CheckMemberActivity.this, mobile);
            }

            @Override
            public void onError(HttpClientEntity entity) {
            }
        });
    }

    /**
     * Nothing to retry: the screen starts in the content layout and makes no initial request.
     */
    @Override
    protected void onRetryClick() {
    }
}
