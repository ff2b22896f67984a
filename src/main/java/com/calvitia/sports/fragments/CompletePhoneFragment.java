/*
 * Binds a phone number to the account through an SMS code. Tapping the send button with a
 * non-empty phone shows a progress dialog and requests a code, and SendCodeResponseHandler
 * receives the reply. startCountdown disables that button and runs SmsCountdownTask on a new
 * thread. CountdownHandler then relabels the button from the seconds carried in each message and
 * re-enables it at zero. onConfirmBind validates both fields and either calls bindPhone or
 * broadcasts an end-of-bind intent with an empty status. onDestroy drops pending handler messages
 * and unregisters the receiver set up in initViews.
 */
package com.calvitia.sports.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

import java.lang.ref.WeakReference;

public class CompletePhoneFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Message code for countdown ticks; CountdownHandler ignores messages whose what differs from
	 * this value.
	 */
	static final int SMS_COUNTDOWN_WHAT = 3;
	/**
	 * Reset to false by CountdownHandler when a tick with zero or fewer seconds arrives.
	 */
	protected boolean smsCounting = false;
	int countdownSeconds = 60;
	/**
	 * A Handler built with no Looper argument uses the Looper of the thread constructing the
	 * fragment. It holds the fragment only weakly, so queued ticks do not keep a destroyed
	 * fragment alive.
	 */
	CountdownHandler handler = new CountdownHandler(this);
	Button sendSmsButton;
	private EditText phoneEt;
	private EditText codeEt;
	private BroadcastReceiver smsReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_complete_phone, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		this.phoneEt = (EditText) view.findViewById(R.id.bind_phone_et);
		this.codeEt = (EditText) view.findViewById(R.id.bind_code_et);

		sendSmsButton = (Button) view.findViewById(R.id.sendsms_btn);
		sendSmsButton.setOnClickListener(this);

		phoneEt.addTextChangedListener(new PhoneNumberTextWatcher(this));

		// If initViews runs again for a new view, the earlier receiver is unregistered first so
		// only one stays registered. unregisterReceiver throws IllegalArgumentException for a
		// receiver that is not registered, hence the catch.
		if (smsReceiver != null) {
			try {
				getActivity().unregisterReceiver(smsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Listens for the begin-bind broadcast action in the activity's context.
		smsReceiver = new SmsCountdownReceiver(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.calvitia.broadcast.beginBindPhone");
		getActivity().registerReceiver(smsReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message and callback, so no countdown tick can touch
		// the button after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		try {
			getActivity().unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendsms_btn:
			// An empty phone field is ignored silently; the progress dialog is shown before the
			// request is sent.
			if (!TextUtils.isEmpty(phoneEt.getText())) {
				ProgressDialogHelper.showProgress(getActivity());
				requestCheckCode();
			}
			break;
		default:
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestCheckCode() {

		// The phone is trimmed before sending; the two numeric arguments are passed as fixed
		// values.
		ApiRequests.getCheckCode(phoneEt.getText().toString().trim(),
				1,
				0, new SendCodeResponseHandler(this));

	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// The button stays disabled until CountdownHandler receives a tick whose seconds are zero
		// or less.
		sendSmsButton.setEnabled(false);
		new Thread(new SmsCountdownTask(this)).start();
	}

	final void onConfirmBind() {
		if (validateInput()) {
			bindPhone();
		} else {
			// On validation failure, an end-of-bind broadcast with an empty status is still sent,
			// after validateInput has shown a toast.
			sendBindResult("");
		}
	}

	void sendBindResult(String action) {
		Intent intent = new Intent();
		intent.setAction("com.calvitia.broadcast.endBindPhone");
		intent.putExtra("phone_bind_status", action);
		App.Instance().sendBroadcast(intent);
	}

	private boolean validateInput() {
		if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
			App.Instance().showToast("请输入手机号");
			return false;
		}
		if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {

			App.Instance().showToast("请输入验证码");
			return false;
		}

		return true;
	}

	private void bindPhone() {
		String phone = phoneEt.getText().toString().trim();
		String code = codeEt.getText().toString().trim();
		ApiRequests.bindPhone(phone, code, new BindPhoneResponseHandler(this,
				phone));
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 倒计时handler
	 */
	static class CountdownHandler extends Handler {
		private final WeakReference<CompletePhoneFragment> fragmentRef;

		public CountdownHandler(CompletePhoneFragment fragment) {
			fragmentRef = new WeakReference<CompletePhoneFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			CompletePhoneFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			switch (msg.what) {
			case SMS_COUNTDOWN_WHAT: {
				// msg.obj must be an Integer, or the cast throws ClassCastException. For example,
				// 42 gives a label with 42 seconds, and 0 restores the plain label.
				int second = (Integer) msg.obj;
				if (second > 0) {
					fragment.sendSmsButton.setText("重新获取(" + second + "秒)");
				} else {
					fragment.sendSmsButton.setText("重新获取");
					fragment.sendSmsButton.setEnabled(true);
					fragment.smsCounting = false;
				}
			}
				break;
			default:
				break;
			}
		}
	}

}
