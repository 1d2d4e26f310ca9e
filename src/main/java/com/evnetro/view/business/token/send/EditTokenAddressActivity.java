/*
 * Lets the user type a token address by hand, looks it up on the server and, when a matching user
 * comes back, opens SendTokenActivity with that user's details. The static starter builds the
 * intent, and onCreate inflates the layout and wires the button. The button's click handler checks
 * the input and sends the lookup request, and its callback either moves on or shows the server's
 * message.
 */
package com.evnetro.view.business.token.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserInfoByTokenAddressEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;

public class EditTokenAddressActivity extends SecondaryActivity implements View.OnClickListener {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, EditTokenAddressActivity.class);
        context.startActivity(intent);
    }

    private EditTextWithDel mEditText;

    private Button btNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("输入地址");
        setContentView(R.layout.activity_edit_token_address);
        // Views can only be looked up after setContentView; before it, findViewById returns null
        // and setting the listener would fail.
        assignViews();
    }

    private void assignViews() {
        mEditText = findViewById(R.id.mEditText);
        btNext = findViewById(R.id.btNext);
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btNext) {
            // Trimming lets an address pasted with surrounding spaces or a trailing newline still
            // be sent cleanly, and makes a field holding only spaces count as empty.
            String address = mEditText.getEditableText().toString().trim();
            if (StringUtil.isBlank(address)) {
                ToastUtil.showShort("地址不能为空");
                return;
            }
            NetClient client = ClientFactory.getInstance();
            client.addParam("tokenAddress", address);
            client.send(NetApi.URL.GET_USER_INFO_BY_TOKEN_ADDRESS, new HttpRequestCallBack(EditTokenAddressActivity.this, TypeToken.get(UserInfoByTokenAddressEntity.class), true) {
                @Override
                public void onSuccess(HttpClientEntity data) {
                    UserInfoByTokenAddressEntity entity = (UserInfoByTokenAddressEntity)data.getObj();
                    // This activity is not finished, so pressing back on the send screen returns
                    // here with the typed address still in place.
                    SendTokenActivity.startThisActivity(EditTokenAddressActivity.this, entity);
                }

                @Override
                public void onError(HttpClientEntity data) {
                    ToastUtil.showShort(data.getMessage());
                }
            });
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
