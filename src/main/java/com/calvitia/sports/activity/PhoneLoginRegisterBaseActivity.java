/*
 * A shared screen where a user enters a phone number, asks for a verification code and submits
 * both. checkCodeType sets the type sent with the code request, and doAuth uses it to choose
 * between login (0) and register (any other value). After a code is sent, a background thread
 * ticks once a second for 60 seconds and posts each tick to CountdownHandler, which updates the
 * button text on the main thread and re-enables the button at zero. Validation and server errors
 * appear in an inline error row through showError.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.passport.PassportApi;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ChatCheckcodeEntity;
import com.calvitia.sports.entity.PPBaseResponse;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.passport.LoginCallback;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PhoneLoginRegisterBaseActivity extends BaseActivity implements
		View.OnClickListener {
	protected LinearLayout errorLayout;
	protected TextView errorText;
	protected EditText phoneEdit;
	protected EditText codeEdit;
	protected Button sendCodeButton;
	protected Button commitButton;
	/**
	 * Filled in by doAuth before each login or register call, with the phone as open id, the
	 * device id and the phone passport type.
	 */
	protected PassportInfoEntity passportInfo;// 第三方登录数据
	protected Context context;
	protected int checkCodeType = 0; // 验证码类型 0:登录
										// 1:注册
	protected boolean sending = false; // 是否正在短信接口调用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_phone_login);

		initViews();

		// Created after initViews; it is used only from doAuth, which runs on a click, so it is
		// set by then.
		passportInfo = new PassportInfoEntity();
		context = this;
	}

	public void setCheckCodeType(int type) {
		this.checkCodeType = type;
	}

	private void initViews() {
		errorLayout = (LinearLayout) findViewById(R.id.cheat_layout);
		errorText = (TextView) findViewById(R.id.textView1);
		phoneEdit = (EditText) findViewById(R.id.bind_phone_et);
		codeEdit = (EditText) findViewById(R.id.bind_code_et);

		sendCodeButton = (Button) findViewById(R.id.sendsms_btn);
		commitButton = (Button) findViewById(R.id.commit_btn);

		sendCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The send button is enabled only for exactly 11 characters that pass isMobileNO,
				// and only while no countdown runs. An invalid 11-character number shows the error
				// and leaves the button as it was; any other length disables it, so deleting one
				// digit from a valid number disables the button.
				if(str.length() == 11){
					if(AppUtils.isMobileNO(str)){
						sendCodeButton.setEnabled(!sending);
					}else{
						showError("请输入正确的手机号!");
					}
				}else{
					sendCodeButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			submit();
			break;
		case R.id.sendsms_btn:
			// The trimmed text is checked again on click; either requestCheckCode callback
			// dismisses the progress dialog shown here.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || (!AppUtils.isMobileNO(phone))) {
				showError("请输入正确的手机号!");
			} else {
				ProgressDialogHelper.showProgress(this);
				requestCheckCode();
			}
			break;
		}
	}

	/**
	 * Remaining seconds, written by the countdown thread and reset to 60 whenever a countdown
	 * starts.
	 */
	int countdown = 60;
	Thread countdownThread;
	/**
	 * Created with the activity on the main thread, so its messages are handled on the main
	 * thread.
	 */
	CountdownHandler handler = new CountdownHandler(this);

	/**
	 * Holds the activity weakly, so a pending tick does not keep a finished activity alive; ticks
	 * that arrive after the activity is collected are dropped.
	 */
	class CountdownHandler extends Handler {
		private WeakReference<PhoneLoginRegisterBaseActivity> activityRef;

		public CountdownHandler(PhoneLoginRegisterBaseActivity activity) {
			this.activityRef = new WeakReference<PhoneLoginRegisterBaseActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PhoneLoginRegisterBaseActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_COUNTDOWN:
					int value = (Integer) msg.obj;
					// Values 59 down to 1 show the retry label with the seconds left; 0 restores
					// the request label and re-enables the button.
					if (value > 0) {
						activity.sendCodeButton.setText("重新获取("+value+"秒)");
					} else {
						// The label is picked from voiceMode before it flips, and the flip makes
						// the next request use the other code type.
						if(voiceMode){
							activity.sendCodeButton.setText("获取语音验证码");
						}else{
							activity.sendCodeButton.setText("获取验证码");
						}
						voiceMode = !voiceMode;
						activity.sendCodeButton.setEnabled(true);
						activity.sending = false;
					}
					break;
				}
			}
		}
	}

	protected static final int MSG_COUNTDOWN = 2;
	/**
	 * Starts true, so the first request sends type 0 through voiceMode ? 0 : 1.
	 */
	boolean voiceMode = true;

	@Override
	public void onResume() {
		super.onResume();
		// Hides any error left over from an earlier visit when the screen comes back.
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupting wakes the countdown thread from its sleep, and it then exits without
		// posting another tick.
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
	}

	/**
	 * Sends the trimmed phone, checkCodeType and the code type chosen by voiceMode. Server code 0
	 * starts the countdown; code 1, any other code and a network failure only show a toast. Both
	 * callbacks dismiss the progress dialog.
	 */
	void requestCheckCode() {
		ApiRequests.getCheckCode(
				phoneEdit.getText().toString().trim(),
				checkCodeType,
				voiceMode ? 0:1,
				new Callback<ChatCheckcodeEntity>() {
					@Override
					public void success(ChatCheckcodeEntity chatCheckcodeEntity,
							retrofit.client.Response response) {// 请求成功
						ProgressDialogHelper.cancelProgress();
						if (chatCheckcodeEntity.getCode() == 0) { // 验证码发送成功
							App.Instance().showToast("验证码已发送");
							startCountdown();
						} else if (chatCheckcodeEntity.getCode() == 1) { // 提交验证码次数过多
							App.Instance().showToast("请等待其他验证码失效");
						} else {
							App.Instance().showToast("验证码发送失败");
						}

					}

					@Override
					public void failure(RetrofitError error) {
						ProgressDialogHelper.cancelProgress();
						App.Instance().showToast("验证码发送失败");
					}// End-CallBack
				});
	}
	/**
	 * Disables the button and sets sending before the thread starts, so the text watcher cannot
	 * re-enable it meanwhile. The loop runs 60 times: its test sees 60 down to 1, and after each
	 * one-second sleep it posts the decremented value, 59 down to 0. The final 0 makes the handler
	 * re-enable the button.
	 */
	final void startCountdown(){
		sendCodeButton.setEnabled(false);
		sending = true;
		countdownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				sending = true;
				countdown = 60;
				while (countdown-- > 0) {
					try {
						// Interruption ends the countdown without posting a tick.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					Message msg = Message.obtain();
					msg.what = MSG_COUNTDOWN;
					msg.obj = countdown;
					handler.sendMessage(msg);
				}
			}
		});
		countdownThread.start();
	}

	

	/**
	 * Calls doAuth only when both fields pass validateInput.
	 */
	private void submit() {
		if (this.validateInput()) {
			this.doAuth(phoneEdit.getText().toString().trim(), codeEdit
					.getText().toString().trim());
		}
	}

	/**
	 * The phone must be non-empty and pass isMobileNO, and the code must be non-empty; the first
	 * check that fails shows its error and returns false.
	 */
	private boolean validateInput() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || (!AppUtils.isMobileNO(phone))) {
			showError("请输入正确的手机号!");
			return false;
		}

		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			showError("请输入正确的验证码!");
			return false;
		}
		return true;
	}

	/**
	 * Builds the passport data and a fixed default profile (guest name, default avatar, gender
	 * "1") together with the phone and code. It then routes to login when checkCodeType is 0 and
	 * to register otherwise; each callback dismisses the progress dialog.
	 */
	private void doAuth(String phone, String code) {
		ProgressDialogHelper.showProgress(PhoneLoginRegisterBaseActivity.this);

		passportInfo.setOpenId(phone);
		passportInfo.setSn(AppUtils.getDeviceId(this));
		passportInfo.setPassportType(PassportType.PPPassportTypePhone.name());
		passportInfo.setUnionid("");
		// The record time is the current time in epoch milliseconds, stored as a double.
		passportInfo.setRecDateTime((double) new Date().getTime());

		Map<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("screen_name", "跑跑游客");
		userInfo.put("unionid", "");
		userInfo.put("profile_image_url",
				"http://images.example/default/ce334b5b-9675-4262-b8fc-af7611838b04.jpg");
		userInfo.put("description", "");
		userInfo.put("gender", "1");
		userInfo.put("phone_num", phone);
		userInfo.put("phone_code", code);

		if (checkCodeType == 0) {
			login(userInfo);
		} else {
			register(userInfo);
		}
	}

	private void login(final Map<String, String> userInfo) {
		PassportApi.login(this, passportInfo, userInfo, new LoginCallback() {
			@Override
			public void loginCallback(PPLoginStatusRet status, ProfileUserEntity user,
					PassportInfoEntity info, LoginRet loginRet) {
				ProgressDialogHelper.cancelProgress();
				// A refusal is explained by the server's code; any other code, or no answer,
				// shows the generic failure.
				if (status == PPLoginStatusRet.PPLoginStatusRetError) {
					int code = loginRet == null ? 0 : loginRet.getCode();
					if (code == 404) {
						showError("手机号未注册");
					} else if (code == 400) {
						showError("验证码错误");
					} else if (code == 500) {
						showError("服务器错误");
					} else {
						showError("登录失败");
					}
					return;
				}
				// On success, the phone, passport type, default name and default avatar are saved
				// as the login user before control passes to PhoneLoginCallback.
				App.Instance().getPrefs().putLoginUserid(phoneEdit.getText().toString().trim());
				App.Instance().getPrefs().putLoginUserType(PassportType.PPPassportTypePhone.name());
				App.Instance().getPrefs().putLoginUserName(userInfo.get("screen_name"));
				App.Instance().getPrefs().putLoginUserIcon(userInfo.get("profile_image_url"));
				App.Instance().showToast("登录成功");
				new PhoneLoginCallback(PhoneLoginRegisterBaseActivity.this).loginCallback(status, user, info, loginRet);
			}

			@Override
			public void loginCallbackError() {
				ProgressDialogHelper.cancelProgress();
				showError("登录失败");
			}
		});
	}

	private void register(Map<String, String> userInfo) {
		PassportApi.register(this, passportInfo, userInfo, new LoginCallback() {
			@Override
			public void loginCallback(PPLoginStatusRet status, ProfileUserEntity user,
					PassportInfoEntity info, LoginRet loginRet) {
				ProgressDialogHelper.cancelProgress();
				// A refusal is explained by the server's code: 409 already registered, 403 wrong
				// code, 405 expired code; anything else is a plain failure.
				if (status == PPLoginStatusRet.PPLoginStatusRetError) {
					int code = loginRet == null ? 0 : loginRet.getCode();
					if (code == 409) {
						showError("该手机号已经注册过");
					} else if (code == 403) {
						showError("验证码错误");
					} else if (code == 405) {
						showError("验证码已过期");
					} else {
						showError("注册失败");
					}
					return;
				}
				// Success passes control to RegisterCallback; unlike login, nothing is saved to
				// prefs here.
				new RegisterCallback(PhoneLoginRegisterBaseActivity.this).loginCallback(status, user, info, loginRet);
			}

			@Override
			public void loginCallbackError() {
				ProgressDialogHelper.cancelProgress();
				showError("注册失败");
			}
		});
	}
	
	/**
	 * An empty or null message hides the error row; any other message shows the row with that
	 * text.
	 */
	void showError(String msg){
		if(TextUtils.isEmpty(msg)){
			errorLayout.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(msg);
		}
	}
}
