/*
 * Dialog click listener that opens the system location source settings, started for a result on
 * the given activity with request code 0.
 */
package com.calvitia.sports.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * A simple {@link DialogInterface.OnClickListener} which opens the location
 * source settings screen.
 * 
 */
class GpsSettingsClickListener implements DialogInterface.OnClickListener {

	final GpsLocationManager locationManager;
	final Activity activity;

	GpsSettingsClickListener(GpsLocationManager locationManager, Activity activity) {
		super();
		this.locationManager = locationManager;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivityForResult(new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
		} catch (Exception e) {
			// Any failure to start the screen is only printed, so the click never throws.
			e.printStackTrace();
		}

	}

}
