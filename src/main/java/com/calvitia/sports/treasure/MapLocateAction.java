/*
 * Recenters the map on the last known position and sets fitCameraOnUpdate, which is also passed on
 * later location updates. With no marker yet, it shows a toast.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;

import rx.functions.Action1;

class MapLocateAction implements Action1<Void> {
	
	final TreasureMapModeActivity activity;
	
	MapLocateAction(TreasureMapModeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		activity.fitCameraOnUpdate = true;
		if (activity.currentLocationMarker != null) {
			activity.moveCameraToFit(activity.currentLocationMarker.getPosition(), activity.fitCameraOnUpdate);
		} else {
			App.Instance().showToast("当前尚未定到位置");
		}
	}
}
