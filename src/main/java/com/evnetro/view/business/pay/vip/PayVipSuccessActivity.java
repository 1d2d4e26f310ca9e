/*
 * Shows the success screen opened by PayVipActivity after a VIP payment. Its single confirm button
 * starts MainActivity on TAB_5 and closes this screen.
 */
package com.evnetro.view.business.pay.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.main.MainActivity;

public class PayVipSuccessActivity extends SecondaryActivity implements View.OnClickListener {
	private Button btConfirm;

	public static void startThisActivity(Context context){
		Intent intent = new Intent(context, PayVipSuccessActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_vip_success);
		setTitleView("支付成功");
		assignViews();
	}

	private void assignViews() {
		btConfirm=findViewById(R.id.btConfirm);
		btConfirm.setOnClickListener(this);
	}

	/**
	 * The screen loads nothing, so there is nothing to retry.
	 */
	@Override
	protected void onRetryClick() {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btConfirm) {
			MainActivity.startThisActivity(this, MainActivity.TAB_5);
			// Finishing after the start removes this screen, so Back does not return to it.
			finish();
		}
	}
}
