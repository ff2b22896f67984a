/*
 * Shows the welcome layout and immediately forwards to RankSportActivity, finishing itself so it
 * leaves the back stack. The two private helpers read the recording start and pause flags from
 * shared preferences.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.EasySharedPreference;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Intent runningServiceIntent = new Intent(WelcomeActivity.this,
				RankSportActivity.class);

		startActivity(runningServiceIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * True only when record_state_is_start has been stored as true; a missing key yields false.
	 */
	private boolean isStartedService() {
		SharedPreferences sp = EasySharedPreference.getPrefInstance(this);
		return sp.getBoolean("record_state_is_start", false);
	}

	/**
	 * Same rule for record_state_is_pause: a missing key reads as false.
	 */
	private boolean isPausedService() {
		SharedPreferences sp = EasySharedPreference.getPrefInstance(this);
		return sp.getBoolean("record_state_is_pause", false);
	}
}
