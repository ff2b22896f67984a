/*
 * Dialog click listener whose onClick does nothing, for a button that needs no action of its own.
 */
package com.calvitia.sports.manager;

import android.content.DialogInterface;

/**
 * A simple {@link DialogInterface.OnClickListener} which does nothing.
 * 
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

	final GpsLocationManager locationManager;

	NoOpClickListener(GpsLocationManager locationManager) {
		super();
		this.locationManager = locationManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
