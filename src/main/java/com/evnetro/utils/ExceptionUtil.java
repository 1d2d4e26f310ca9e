/*
 * Reacts to a failed HTTP result in two steps: it optionally shows a toast for the result code,
 * then runs a follow-up action for certain codes. Code 4 logs out of the Alibc session, clears
 * stored user data, posts a LogoutEvent, restarts the main screen and starts login. Code 4005
 * opens the screen for adding an Alipay withdrawal account. For toasts, 20005 is silent, 11001
 * shows the localized network error text, and any other code shows the server message.
 */
package com.evnetro.utils;

import android.content.Context;
import android.content.Intent;

import com.evnetro.R;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.LogoutEvent;
import com.evnetro.view.business.alibc.AlibcManager;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.withdraw.alipay.AddWithdrawAliPayActivity;

import org.greenrobot.eventbus.EventBus;

public class ExceptionUtil {

	public static void showDialog(Context context, HttpClientEntity entity) {
		showDialog(context,entity,true);
	}

	public static void showDialog(Context context, HttpClientEntity entity, boolean toast) {
		if (toast)
			processToast(context, entity);
		// Runs even when toast is false, so the actions for codes 4 and 4005 still happen.
		processCode(context, entity);
	}

	private static void processToast(Context context, HttpClientEntity entity) {
		switch (entity.getCode()) {
			case 11001:
				showDialog(context.getString(R.string.network_error_msg));
				break;
			case 20005:
				// no toast for this code
				break;
			default:
				showDialog(entity.getMessage());
				break;
		}
	}

	private static void processCode(Context context, HttpClientEntity entity) {
		switch (entity.getCode()) {
			case 4:
				AlibcManager.logout();
				UserEntity.clearUserInfo();
				EventBus.getDefault().post(new LogoutEvent());
				Intent intent = new Intent(context, MainActivity.class);
				// NEW_TASK lets startActivity work when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				LoginHelper.login(context);
				break;
			case 4005:
				AddWithdrawAliPayActivity.startThisActivity(context);
				break;
		}
	}

	public static void showDialog(String msg) {
		ToastUtil.showShort(msg);
	}
}
