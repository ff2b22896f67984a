package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.R;

/**
 * A confirmation shown as a dialog screen: "title" and "msg" from the intent, a cancel button when
 * "cancel" is true. OK answers RESULT_OK with the "position" it was given, so the caller knows
 * which item was confirmed; cancel answers RESULT_CANCELED.
 */
public class AlertDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);

		final Intent intent = getIntent();
		TextView titleView = (TextView) findViewById(R.id.alert_title);
		String title = intent.getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));

		Button cancel = (Button) findViewById(R.id.alert_cancel);
		cancel.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("position", intent.getIntExtra("position", -1)));
				finish();
			}
		});
	}
}
