/*
 * Runs a single-page registration form: mobile, verify code, password, optional invite code, and
 * an agreement toggle that must be on. The toggle's state is the selected flag of
 * tvRegisterProtocol, and its left icon is swapped to match. A successful code request starts a
 * 60-second countdown on btSendCode, driven by mHandler and the time field. Registration sends the
 * form with an MD5 password. On success it saves the user, posts LoginSuccessEvent, opens
 * MainActivity on TAB_1 and finishes. Touching some of the fields scrolls the form to its bottom
 * shortly afterwards.
 */
package com.evnetro.view.business.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.main.MainActivity;
import com.evnetro.view.business.webview.WebViewActivity;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends SecondaryActivity implements View.OnClickListener {
	public static final int COUNT_DOWN_SECOND = 60;

	/**
	 * Builds a plain intent and delegates to the overload below.
	 */
	public static void startThisActivity(Context context) {
		startThisActivity(context,new Intent(context, RegisterActivity.class));
	}
	/**
	 * Lets callers supply their own intent, for example one carrying extras, and simply starts it.
	 */
	public static void startThisActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	private ScrollView scrollView;
	private EditTextWithDel etInviteCode;
	private EditTextWithDel etMobile;
	private Button btSendCode;
	private EditTextWithDel etCode;
	private EditTextWithDel etPassword;
	private Button btRegister;
	private Drawable drawableSelect;
	private Drawable drawableSelectNo;
	private TextView tvRegisterProtocol;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		setTitleView("注册");

		assignViews();
		initData();
	}


	private void assignViews() {
		// Both icons are loaded once here and reused on every toggle tap.
		drawableSelect= this.getResources().getDrawable(R.mipmap.select);
		drawableSelectNo= this.getResources().getDrawable(R.mipmap.select_no);

		scrollView = findViewById(R.id.scrollView);
		etInviteCode = findViewById(R.id.etInviteCode);
		etMobile = findViewById(R.id.etMobile);
		btSendCode = findViewById(R.id.btSendCode);
		etCode = findViewById(R.id.etCode);
		etPassword = findViewById(R.id.etPassword);
		btRegister = findViewById(R.id.btRegister);
		tvRegisterProtocol = findViewById(R.id.tvRegisterProtocol);
		// The agreement starts unselected, so registration is refused until the user taps it.
		tvRegisterProtocol.setSelected(false);

		// The scroll listener is attached to the invite, password and mobile fields only.
		etInviteCode.setMyOnTouch(onTouchListener);
		etPassword.setMyOnTouch(onTouchListener);
		etMobile.setMyOnTouch(onTouchListener);

		btSendCode.setOnClickListener(this);
		btRegister.setOnClickListener(this);
		findViewById(R.id.tvRegisterProtocolUrl).setOnClickListener(this);
		tvRegisterProtocol.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// The mobile text is read on every click, before the switch, and is used by both the
		// send-code and register branches.
		String mobile = etMobile.getText().toString();
		switch (v.getId()) {
			case R.id.btSendCode:
				// Only an empty field is rejected here; any non-empty text is sent as the mobile
				// number.
				if (!mobile.isEmpty()) {
					NetClient client = ClientFactory.getInstance();
					client.addParam("mobile", mobile);
					client.send(NetApi.URL.SEND_REGISTER_CODE, new HttpRequestCallBack(this, true) {
						@Override
						public void onSuccess(HttpClientEntity httpClientEntity) {
							ToastUtil.showShort(httpClientEntity.getMessage());
							// The countdown starts only after the server accepts the request, so a
							// failed send leaves the button clickable.
							mHandler.sendEmptyMessageDelayed(TASK_START_COUNT_DOWN_TIME, 0);
						}

						@Override
						public void onError(HttpClientEntity httpClientEntity) {
							ToastUtil.showShort(httpClientEntity.getMessage());
						}
					});
				} else {
					ToastUtil.showShort("请填写手机号码");
				}
				break;
			case R.id.tvRegisterProtocol:
				// Flips the selected flag, then picks the icon from the new state: selected shows
				// select, otherwise select_no.
				tvRegisterProtocol.setSelected(!tvRegisterProtocol.isSelected());
				if (tvRegisterProtocol.isSelected()) {
					tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelect,null,null,null);
				} else {
					tvRegisterProtocol.setCompoundDrawablesWithIntrinsicBounds(drawableSelectNo,null,null,null);
				}
				break;
			case R.id.tvRegisterProtocolUrl:
				WebViewActivity.startThisActivity(RegisterActivity.this, "", NetApi.H5.REGISTER);
				break;
			case R.id.btRegister:
				// The agreement check runs before the empty-field check, so an unticked toggle
				// shows its toast even when the fields are blank.
				if (!tvRegisterProtocol.isSelected()) {
					ToastUtil.showShort("请先同意《用户协议》 ");
					return;
				}

				String inviteCode = etInviteCode.getText().toString();
				String code = etCode.getText().toString();
				String password = etPassword.getText().toString();

				// The invite code is not part of this check and may be empty.
				if (StringUtil.isAnyEmpty(mobile, code, password)) {
					ToastUtil.showShort("信息不能为空");
					return;
				}

				NetClient netClient = ClientFactory.getInstance();
				netClient.addParam("mobile", mobile);
				netClient.addParam("inviteMobile", inviteCode);
				netClient.addParam("verifyCode", code);
				// The server receives the MD5Utils digest of the password; unlike
				// NewRegisterActivity, no channel value is sent.
				netClient.addParam("password", MD5Utils.md5(password));
				netClient.send(NetApi.URL.REGISTER, new HttpRequestCallBack<UserEntity>(this, TypeToken.get(UserEntity.class), true) {
					@Override
					public void onSuccess(HttpClientEntity<UserEntity> httpClientEntity) {
						UserEntity entity = httpClientEntity.getObj();
						UserEntity.saveUserInfo(entity);
						EventBus.getDefault().post(new LoginSuccessEvent());
						MainActivity.startThisActivity(RegisterActivity.this, MainActivity.TAB_1);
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

	private void initData() {
	}

	/**
	 * Returns false, leaving the touch unconsumed, and schedules a scroll 300 ms later. Each touch
	 * creates its own Handler and queues its own scroll.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// ScrollView clamps scrollTo to its maximum offset, so asking for its own
					// height lands at the bottom of the content.
					scrollView.scrollTo(0, scrollView.getHeight());
				}
			}, 300);
			return false;
		}
	};

	@Override
	protected void onRetryClick() {
	}

	@Override
	protected void onDestroy() {
		// Removing every pending message ends the countdown chain, so no tick updates btSendCode
		// after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Uses the same two message codes as NewRegisterActivity: a one-second tick and a
	 * reset-and-start.
	 */
	private static final int TASK_COUNT_DOWN_TIME = 0x01;
	private static final int TASK_START_COUNT_DOWN_TIME = 0x02;
	private int time = COUNT_DOWN_SECOND;
	/**
	 * Each tick decrements time and shows the remaining seconds, rescheduling itself every 1000
	 * ms. When time reaches 0 it restores the button text and clickability. Starting from 60, that
	 * takes sixty ticks.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case TASK_COUNT_DOWN_TIME:
					time--;
					if (time == 0) {
						btSendCode.setText("发送验证码");
						btSendCode.setClickable(true);
					} else {
						btSendCode.setText(time + "秒");
						mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
					}
					break;
				case TASK_START_COUNT_DOWN_TIME:
					// The reset runs before the queued ticks are removed and a new one is
					// scheduled, so a second successful send mid-countdown restarts from 60 with a
					// single chain.
					time = COUNT_DOWN_SECOND;
					btSendCode.setText(time + "秒");
					btSendCode.setClickable(false);
					mHandler.removeMessages(TASK_COUNT_DOWN_TIME);// 只留一个倒计时
					mHandler.sendEmptyMessageDelayed(TASK_COUNT_DOWN_TIME, 1000);
					break;
			}
		}
	};
}
