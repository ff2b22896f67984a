package com.calvitia.sports.manager;

import java.lang.ref.WeakReference;

/**
 * Registers the location callback, if any, and starts location updates.
 * Without a location client the last known location is delivered instead.
 * 
 */
class LocationStartRunnable implements Runnable {

	final GpsLocationManager locationManager;
	final GpsLocationManager.GpsLocationListener callback;

	LocationStartRunnable(GpsLocationManager locationManager,
			GpsLocationManager.GpsLocationListener callback) {
		super();
		this.locationManager = locationManager;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The callback is held through a WeakReference. A null callback leaves any earlier
		// registered callback in place.
		if (callback != null) {
			locationManager.callback = new WeakReference<GpsLocationManager.GpsLocationListener>(
					callback);
		}
		if (locationManager.locationClient != null)
			locationManager.locationClient.startLocation();
		else {
			// Without a location client, the last known location is delivered only when a callback
			// was passed in.
			if (callback != null) {
				locationManager.dispatchLocation(locationManager
						.getLastKnownLocation());
			}
		}
	}

}
