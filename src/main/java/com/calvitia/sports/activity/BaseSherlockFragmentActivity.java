/*
 * Activity base that reports each resume and pause to AnalyticsTracker after the superclass
 * handles that step; create and destroy only delegate to the superclass.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;

import com.calvitia.sports.event.AnalyticsTracker;

public class BaseSherlockFragmentActivity extends BaseSherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
