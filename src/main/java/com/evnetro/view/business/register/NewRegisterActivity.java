/*
 * Second registration step for a mobile number passed in the "mobile" extra. Opening the screen
 * starts a 60-second countdown on the verify label. Tapping the label requests a new code and
 * restarts the countdown only after the server accepts. Confirm sends the mobile, invite code,
 * verify code, hashed password and channel. On success it saves the user, posts LoginSuccessEvent,
 * opens MainActivity on TAB_1 and closes itself. The countdown state lives in the time field and
 * is driven only by mHandler's messages.
 */
package com.evnetro.view.business.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.event.LoginSuccessEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ChannelUtil;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class NewRegisterActivity extends SecondaryActivity implements View.OnClickListener {
	public static final int COUNT_DOWN_SECOND = 60;

	/**
	 * The mobile number is the only extra this screen reads; without it, confirm is blocked by the
	 * empty check.
	 */
	public static void startThisActivity(Context context, String mobile) {
		Intent intent = new Intent(context,NewRegisterActivity.class);
		intent.putExtra("mobile",mobile);
		context.startActivity(intent);
	}

	private ScrollView scrollView;
	private TextView tvMobile;
	private EditTextWithDel etCheckCode;
	private EditTextWithDel etInviteCode;
	private TextView tvVerify;
	private EditTextWithDel etPassword;
	private Button tvConfirm;
	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);

		mobile = getIntent().getStringExtra("mobile");

		setTitleView("花点");
		setYellowStyleTitle();

		assignViews();
		initData();
	}

	private void initData() {
		tvMobile.setText(mobile);
		// A zero delay still goes through the handler queue, so the countdown begins once onCreate
		// has returned.
		mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
	}


	private void assignViews() {
		scrollView = findViewById(R.id.scrollView);
		tvMobile = findViewById(R.id.tvMobile);
		etCheckCode = findViewById(R.id.etCheckCode);
		etInviteCode = findViewById(R.id.etInviteCode);
		tvVerify = findViewById(R.id.tvVerify);
		etPassword = findViewById(R.id.etPassword);
		tvConfirm = findViewById(R.id.tvConfirm);

		tvConfirm.setOnClickListener(this);
		tvVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvVerify:
				NetClient client = ClientFactory.getInstance();
				client.addParam("mobile", mobile);
				client.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this, true) {
					@Override
					public void onSuccess(HttpClientEntity httpClientEntity) {
						ToastUtil.showShort(httpClientEntity.getMessage());
						// The countdown restarts only on success; on a failed send the label keeps
						// its current state.
						mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
					}

					@Override
					public void onError(HttpClientEntity httpClientEntity) {
						ToastUtil.showShort(httpClientEntity.getMessage());
					}
				});
				break;
			case R.id.tvConfirm:
				String inviteCode = etInviteCode.getText().toString();
				String checkCode = etCheckCode.getText().toString();
				String password = etPassword.getText().toString();

				// The invite code is left out of this check, so it may be empty.
				if (StringUtil.isAnyEmpty(mobile, checkCode, password)) {
					ToastUtil.showShort("信息不能为空");
					return;
				}

				NetClient netClient = ClientFactory.getInstance();
				netClient.addParam("mobile", mobile);
				netClient.addParam("inviteMobile", inviteCode);
				netClient.addParam("verifyCode", checkCode);
				// The server receives the MD5Utils digest of the password, not the typed text.
				netClient.addParam("password", MD5Utils.md5(password));
				// This request also carries a channel value from ChannelUtil, which
				// RegisterActivity's request does not.
				netClient.addParam("channel", ChannelUtil.getChannel(this));
				netClient.send(NetApi.URL.REGISTER, new HttpRequestCallBack<UserEntity>(this, TypeToken.get(UserEntity.class), true) {
					@Override
					public void onSuccess(HttpClientEntity<UserEntity> httpClientEntity) {
						UserEntity entity = httpClientEntity.getObj();
						UserEntity.saveUserInfo(entity);
						EventBus.getDefault().post(new LoginSuccessEvent());
						MainActivity.startThisActivity(NewRegisterActivity.this, MainActivity.TAB_1);
						finish();
					}
					@Override
					public void onError(HttpClientEntity httpClientEntity) {
						ToastUtil.showShort(httpClientEntity.getMessage());
					}
				});

				break;
		}
	}

	@Override
	protected void onRetryClick() {

	}

	@Override
	protected void onDestroy() {
		// Removing every pending message stops the countdown chain, so no tick touches the views
		// after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * TASK_COUNT_DOWN_TIME is a single one-second tick, and TASK_START_COUNT_DOWN_TIME resets and
	 * starts the countdown.
	 */
	private static final int TASK_COUNT_DOWN_TIME = 0x01;
	private static final int TASK_START_COUNT_DOWN_TIME = 0x02;
	private int time = COUNT_DOWN_SECOND;
	/**
	 * Each tick decrements time and reschedules itself one second later until time reaches 0. At
	 * that point the label is restored and made clickable again. From 60, the label reads 59秒
	 * after one second and resets after the sixtieth tick.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case TASK_COUNT_DOWN_TIME:
					time--;
					if (time == 0) {
						tvVerify.setText("获取验证码");
						tvVerify.setClickable(true);
					} else {
						tvVerify.setText(time + "秒");
						mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
					}
					break;
				case TASK_START_COUNT_DOWN_TIME:
					// Resetting to 60 and removing queued ticks first means a restart during a
					// running countdown leaves only one chain ticking.
					time = COUNT_DOWN_SECOND;
					tvVerify.setText(time + "秒");
					tvVerify.setClickable(false);
					mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
					mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
					break;
			}
		}
	};
}
