/*
 * Confirmation screen shown after a successful phone recharge, with one button that opens
 * MainActivity. It is started through startThisActivity without any extras, and it does not load
 * or send any data.
 */
package com.evnetro.view.business.change.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.main.MainActivity;

/**
 * Desc: 充值成功
 */

public class PhoneRechargeSuccessActivity extends SecondaryActivity implements View.OnClickListener {

    private Button btToMain;  //回到主页

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, PhoneRechargeSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("充值成功");

        setContentView(R.layout.activity_phone_recharge_success);

        assignViews();
    }

    private void assignViews() {
        btToMain = findViewById(R.id.btToMain);
        btToMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btToMain:
                // This screen does not call finish itself, so any effect on the back stack comes
                // from how MainActivity.startThisActivity launches the main screen.
                MainActivity.startThisActivity(this);
                break;
        }
    }

    @Override
    protected void onRetryClick() {

    }
}
