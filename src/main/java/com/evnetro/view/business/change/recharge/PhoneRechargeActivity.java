/*
 * Lets the user redeem a code entry, shown as an amount and a code, as credit for a phone number
 * they type in. startThisActivity passes the ChangeEntity as an intent extra, and onCreate closes
 * the screen when it is missing. Tapping the button checks the number and opens a password dialog.
 * When the dialog succeeds it hands back a token, and recharge sends the number, that token and
 * the entry id. On success the screen opens the success page, posts PhoneRechargeSuccessEvent and
 * closes itself.
 */
package com.evnetro.view.business.change.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.ChangeEntity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.PhoneRechargeSuccessEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 手机充值
 */

public class PhoneRechargeActivity extends SecondaryActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the intent extra and never null after that, because a missing
     * extra finishes the activity before any view or click can read it.
     */
    private ChangeEntity changeEntity;

    private TextView tvPrice; //金额
    private EditTextWithDel etPhone; //要充值的手机号
    private TextView tvCode;  //兑换码
    private Button btRecharge;  //充值按钮


    /**
     * The extra key "changeEntity" must stay the same as the one read in onCreate, or the screen
     * closes itself as soon as it opens.
     */
    public static void startThisActivity(Context context, ChangeEntity changeEntity) {
        Intent intent = new Intent(context, PhoneRechargeActivity.class);
        intent.putExtra("changeEntity", changeEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleView("兑换码充值");

        // Casting the Serializable extra means ChangeEntity must be Serializable for putExtra in
        // startThisActivity to choose that overload.
        changeEntity = (ChangeEntity) getIntent().getSerializableExtra("changeEntity");
        if (changeEntity == null) {
            // Returning before setContentView leaves every view field null, so nothing after this
            // point may run without a ChangeEntity.
            finish();
            return;
        }
        setContentView(R.layout.activity_phone_recharge);

        assignViews();
        initData();
    }

    private void initData() {
        // Appends the yuan suffix to the raw amount, so an amount of 50 shows as "50元".
        tvPrice.setText(changeEntity.getAmount() + "元");
        tvCode.setText("使用兑换码：" + changeEntity.getCode());
    }

    private void assignViews() {
        tvPrice = findViewById(R.id.tvPrice);
        etPhone = findViewById(R.id.etPhone);
        tvCode = findViewById(R.id.tvCode);
        btRecharge = findViewById(R.id.btRecharge);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRecharge:
                // Trimming makes input of only spaces count as blank, and it keeps stray spaces
                // out of the number sent to the server.
                final String rechargePhone = etPhone.getEditableText().toString().trim();
                if (StringUtil.isBlank(rechargePhone)) {
                    ToastUtil.showShort("充值手机号码不能为空");
                    return;
                }
                // rechargePhone is final so the anonymous listener can capture it, which means the
                // number is fixed at click time and edits made while the dialog is open are
                // ignored.
                CustomDialog.showTransactionPwdDialog(this, new CustomDialog.CheckPwdListener() {
                    @Override
                    public void checkSuccess(String phoneRechargeToken) {
                        recharge(phoneRechargeToken, rechargePhone);
                    }

                    @Override
                    public void checkError(String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
                break;
        }
    }

    /**
     * 确认充值
     *
     * @param phoneRechargeToken  交易密码校验成功之后返回的token
     * @param rechargePhone 充值手机号码
     */
    private void recharge(String phoneRechargeToken, String rechargePhone) {
        NetClient client = ClientFactory.getInstance();
        client.addParam("mobile", rechargePhone);
        // The token from the dialog's checkSuccess callback goes with the request, so recharge is
        // only ever called after the dialog reports success.
        client.addParam("phoneRechargeToken", phoneRechargeToken);
        client.addParam("id", changeEntity.getId());
        client.send(NetApi.URL.PHONE_RECHARGE, new HttpRequestCallBack(this, true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                // The success page is started before this activity finishes, then the event is
                // posted so subscribers can update, and finishing last keeps the back button from
                // returning to a form already used.
                PhoneRechargeSuccessActivity.startThisActivity(PhoneRechargeActivity.this);
                EventBus.getDefault().post(new PhoneRechargeSuccessEvent());
                PhoneRechargeActivity.this.finish();
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                // On failure the form stays open with the server's message, so the user can
                // correct the number and try again.
                ToastUtil.showShort(httpClientEntity.getMessage());
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }


}
