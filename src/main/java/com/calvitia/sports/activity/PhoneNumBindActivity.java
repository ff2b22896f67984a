/*
 * Binds a phone number to the current account: the user enters a number, requests a verification
 * code, then submits the number and code to bindPhone. It repeats the code-request and 60-second
 * countdown flow of the login screen, with three differences: the code purpose is fixed at 1,
 * errors appear as toasts, and queued handler messages are cleared on destroy. The bind response
 * goes to BindPhoneResponseHandler, which also receives the phone number.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ChatCheckcodeEntity;
import com.calvitia.sports.entity.PPBaseResponse;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PhoneNumBindActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	Button sendCodeButton;
	
	protected boolean sending = false; // 是否正在短信接口调用
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_phone_num_enter);

		initViews();
	}
	
	private void initViews(){
		initHeadBarRes(View.VISIBLE, R.string.title_bind_phone,View.GONE);
		
		phoneEdit = (EditText) findViewById(R.id.bind_phone_et);
		codeEdit = (EditText) findViewById(R.id.bind_code_et);

		sendCodeButton = (Button) findViewById(R.id.sendsms_btn);
		Button commitButton = (Button) findViewById(R.id.commit_btn);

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
				// Exactly 11 characters that pass isMobileNO enable the button unless a countdown
				// runs; an invalid 11-character number only shows a toast, and any other length
				// disables the button.
				if(str.length() == 11){
					if(AppUtils.isMobileNO(str)){
						sendCodeButton.setEnabled(!sending);
					}else{
						App.Instance().showToast("请先输入正确的手机号");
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
			String phone = phoneEdit.getText().toString().trim();
			// Either requestCheckCode callback dismisses the progress dialog shown here.
			if (TextUtils.isEmpty(phone) || (!AppUtils.isMobileNO(phone))) {
				App.Instance().showToast("请输入正确的手机号");
			} else {
				ProgressDialogHelper.showProgress(this);
				requestCheckCode();
			}
			break;
		}
	}
	

	int countdown = 60;
	CountdownHandler handler = new CountdownHandler(this);

	/**
	 * Holds the activity weakly, so ticks are dropped once the activity is collected; voiceMode is
	 * read from the enclosing instance.
	 */
	class CountdownHandler extends Handler {
		private WeakReference<PhoneNumBindActivity> activityRef;

		public CountdownHandler(PhoneNumBindActivity activity) {
			this.activityRef = new WeakReference<PhoneNumBindActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PhoneNumBindActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_COUNTDOWN:
					int value = (Integer) msg.obj;
					if (value > 0) {
						activity.sendCodeButton.setText("重新获取("+value+"秒)");
					} else {
						// The label is chosen from voiceMode before it flips, so each finished
						// countdown switches the code type the next request will send.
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

	private static final int MSG_COUNTDOWN = 2;
	/**
	 * Starts true, so the first request sends type 0.
	 */
	boolean voiceMode = true;
	private Thread countdownThread;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(countdownThread != null){
			countdownThread.interrupt();
		}
		// Besides stopping the thread, this drops any ticks already queued, so none reach the
		// handler after destruction.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void requestCheckCode() {
		ApiRequests.getCheckCode(
				phoneEdit.getText().toString().trim(),
				1,//注册
				voiceMode ? 0:1,//0表示用语音，请求类型(0:电话语音, 1:短信)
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
	 * Sets sending and disables the button before the thread starts, so the text watcher keeps the
	 * button disabled. The thread then posts 59 down to 0, one value a second, and 0 re-enables
	 * the button.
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

	

	private void submit() {
		if (this.validateInput()) {
			this.submitBind();
		}
	}

	/**
	 * The phone must be non-empty and pass isMobileNO, and the code must be non-empty; the first
	 * check that fails shows a toast and returns false.
	 */
	private boolean validateInput() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || (!AppUtils.isMobileNO(phone))) {
			App.Instance().showToast("请输入手机号");
			return false;
		}

		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			App.Instance().showToast("请输入验证码");
			return false;
		}
		return true;
	}

	/**
	 * Shows the progress dialog and sends the trimmed phone and code; the phone is also given to
	 * the response handler.
	 */
	private void submitBind() {
		ProgressDialogHelper.showProgress(PhoneNumBindActivity.this);
		final String phone = phoneEdit.getText().toString().trim();
		ApiRequests
		.bindPhone(
				phone,
				codeEdit.getText().toString().trim(),
				new BindPhoneResponseHandler(this, phone));
	}
}
