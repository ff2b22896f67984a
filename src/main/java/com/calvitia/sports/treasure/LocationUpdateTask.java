/*
 * Applies one location fix to the map activity: creates or moves the current-location marker, then
 * repositions the camera.
 */
package com.calvitia.sports.treasure;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

class LocationUpdateTask implements Runnable {
	
	final TreasureMapModeActivity activity;
	final AMapLocation location;
	
	LocationUpdateTask(TreasureMapModeActivity activity, AMapLocation location){
		this.activity = activity;
		this.location = location;
	}
	
	@Override
	public void run() {
		LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
		// The first fix creates the marker and hands it to the sensor helper; later fixes only
		// move it, so the helper keeps the same marker.
		if (activity.currentLocationMarker == null) {
			activity.showCurrentLocationMarker(pos);
			activity.sensorHelper.setCurrentMarker(activity.currentLocationMarker);
		} else {
			activity.currentLocationMarker.setPosition(pos);
		}
		activity.moveCameraToFit(pos, activity.fitCameraOnUpdate);
	}
}
