/*
 * Handles the camera permission result. When it is granted, opens the camera through startCamera;
 * otherwise shows a toast asking the user to enable camera permission.
 */
package com.calvitia.sports.watermark;

import com.calvitia.sports.App;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {

	final WaterMarkActivity activity;
	
	CameraPermissionCallback(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void call(Boolean isAllow) {
		if (isAllow) {
			activity.startCamera();
		} else {
			App.Instance().showToast("需要开启相机权限");
		}
	}
	
}
