/*
 * Real-name verification screen. The confirm button checks that the trimmed name and ID number are
 * both non-empty, then sends them as "name" and "idNo" to the AUTH2 endpoint. On success it asks
 * BackgroundTask to query account details and then closes itself.
 */
package com.evnetro.view.business.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.common.BackgroundTask;

public class AuthActivity extends SecondaryActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etIdNo;
    private Button btConfirm;

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("实名认证");
        setContentView(R.layout.activity_auth);

        // Views are looked up only after setContentView has inflated the layout, since
        // findViewById returns null before that.
        assignViews();
    }

    private void assignViews() {
        etName = findViewById(R.id.etName);
        etIdNo = findViewById(R.id.etIdNo);
        btConfirm = findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btConfirm) {
            String name = etName.getText().toString().trim();
            // Each check returns early with a toast, so no request is sent while
            // StringUtil.isEmpty reports either trimmed field as empty.
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showShort("请输入真实姓名");
                return;
            }
            String idNo = etIdNo.getText().toString().trim();
            if (StringUtil.isEmpty(idNo)) {
                ToastUtil.showShort("请输入身份证号");
                return;
            }
            NetClient mClient = ClientFactory.getInstance();
            mClient.addParam("name", name);
            mClient.addParam("idNo", idNo);
            mClient.send(NetApi.URL.AUTH2, new HttpRequestCallBack(this, true) {
                @Override
                public void onSuccess(HttpClientEntity entity) {
                    // The account-detail query is started before finish, and the activity closes
                    // without waiting for it.
                    BackgroundTask.getBackgroundTask().queryAccountDetail();
                    AuthActivity.this.finish();
                }

                @Override
                public void onError(HttpClientEntity entity) {
                    // On failure the server message is shown and the screen stays open for another
                    // attempt.
                    ToastUtil.showShort(entity.getMessage());
                }
            });
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
