/*
 * Runs the screen that disbands a running group, identified by the "run_group_team_id" extra,
 * after phone verification. The code button needs an 11-character phone number; it then shows
 * progress and asks for a verification code, and VerifyCodeResponseHandler gets the reply. submit
 * checks the phone and code lengths and sends the disband request. The countdown works as on the
 * create screen: startCountdown disables the button and starts a thread, and
 * DisgroupCountdownHandler re-enables it when the count reaches zero or less.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

import java.lang.ref.WeakReference;

public class RunGroupDisgroupActivity extends BaseActivity implements
		View.OnClickListener {
	
	private static final int MSG_COUNTDOWN = 1;

	private EditText phoneEdit;
	private EditText codeEdit;

	Button codeButton;

	long teamId;

	int countdown = 60;
	DisgroupCountdownHandler handler = new DisgroupCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disgroup);
		Intent intent = getIntent();
		// A missing extra leaves teamId at 0.
		teamId = intent.getLongExtra("run_group_team_id", 0);

		initViews();
	}

	private void initViews() {
		this.initHeadBarRes(0, R.string.run_group_disgroup, 4);
		phoneEdit = (EditText) findViewById(R.id.run_group_phone_et);
		codeEdit = (EditText) findViewById(R.id.run_group_code_et);
		Button button = (Button) findViewById(R.id.disgroup_confirm_btn);
		button.setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.run_group_code_btn);
		codeButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.disgroup_confirm_btn:
			submit();
			break;
		case R.id.run_group_code_btn:
			// The trimmed phone must be exactly 11 characters; any other length shows a toast and
			// sends nothing.
			if (!TextUtils.isEmpty(phoneEdit.getText())
					&& phoneEdit.getText().toString().trim().length() == 11) {
				requestCheckCode();
			} else {
				App.Instance().showToast("请检查手机号");
			}
			break;
		default:
			break;
		}
	}

	private void submit() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Only minimum lengths are checked, so a phone of 11 or more characters and a code of 4 or
		// more pass.
		if (phone.length() < 11) {
			App.Instance().showToast("请检查手机号");
		} else if (code.length() < 4) {
			App.Instance().showToast("请检查验证码");
		} else {
			ProgressDialogHelper.showProgress(this);
			ApiRequests.destoryRunTeam(teamId, phone, code, new DisbandResponseHandler(this));
		}
	}

	private void requestCheckCode() {
		ProgressDialogHelper.showProgress(this);
		ApiRequests.getCheckCode(phoneEdit.getText().toString().trim(), 0, 0, new VerifyCodeResponseHandler(this));
	}

	final void startCountdown() {
		// Disabled at once so repeat taps cannot send another request; the handler re-enables it.
		codeButton.setEnabled(false);
		new Thread(new DisbandCountdownRunnable(this)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops queued countdown messages so none arrives after destruction.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Holds the activity weakly so pending messages do not keep it alive; msg.obj must be an
	 * Integer, and a count of 0 or less restores and re-enables the button.
	 */
	static class DisgroupCountdownHandler extends Handler {

		private WeakReference<RunGroupDisgroupActivity> activityRef;

		public DisgroupCountdownHandler(RunGroupDisgroupActivity activity) {
			this.activityRef = new WeakReference<RunGroupDisgroupActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RunGroupDisgroupActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_COUNTDOWN:
					int count = (Integer) msg.obj;
					if (count > 0) {
						activity.codeButton.setText("重新获取(" + count + "秒)");
					} else {
						activity.codeButton.setText("重新获取");
						activity.codeButton.setEnabled(true);
					}
					break;
				default:
					break;
				}
			}
		}
	};

}
