/*
 * Handles location results for the capture activity. A fix with error code 0 becomes the run-group
 * location and shows its POI name; a null or failed fix triggers another request.
 */
package com.calvitia.sports.treasure;

import android.os.Message;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.WaypointConverter;

class GpsLocationCallback implements GpsLocationManager.GpsLocationListener{
	
	final TreasureStoreCaptureActivity activity;
	
	GpsLocationCallback(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGpsLocationChange(Message msg) {
		AMapLocation location = (AMapLocation) msg.obj;
		if(location != null && location.getErrorCode() == 0){
			activity.runGroupLocation = WaypointConverter.constructRunGroupLocation(location);
			activity.locationText.setVisibility(View.VISIBLE);
			activity.locationText.setText(location.getPoiName());
		}else{
			// The retry goes through the activity's locationCallback field, not this instance, and
			// repeats on every failure.
			GpsLocationManager.getInstance().requestLocation(this.activity.locationCallback);
		}
	}
}
