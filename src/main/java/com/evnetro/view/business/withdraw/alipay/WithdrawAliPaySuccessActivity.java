/*
 * Confirmation screen after an Alipay withdrawal. It shows the amount passed in the "money" extra,
 * and its button closes the screen and opens MyWalletActivity.
 */
package com.evnetro.view.business.withdraw.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.wallet.MyWalletActivity;

public class WithdrawAliPaySuccessActivity extends SecondaryActivity{

    public static void startThisActivity(Context context,String money){
        Intent intent = new Intent(context,WithdrawAliPaySuccessActivity.class);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("提现成功");
        setContentView(R.layout.activity_withdraw_alipay_success);
        // The string is shown as given. For example, "12.50" shows as 提现金额:12.50元, and a missing
        // extra shows as "null".
        String money = getIntent().getStringExtra("money");
        TextView tvDesc = findViewById(R.id.tvDesc);
        tvDesc.setText("提现金额:" + money + "元");
        Button button = findViewById(R.id.btConfirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not destroy the activity at once, so it can still be used as the
                // context to open the wallet page.
                WithdrawAliPaySuccessActivity.this.finish();
                MyWalletActivity.startThisActivity(WithdrawAliPaySuccessActivity.this);
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
