/*
 * Starts the capture scanning state: shows the capture layout, turns on the round scanning image,
 * brings up the AR view and starts the rotation animators.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;
import com.calvitia.sports.views.RoundScanningImageView;
import com.unity3d.player.UnityPlayer;

import rx.functions.Action1;

class CameraStartAction implements Action1<Void> {
	
	final TreasureStoreCaptureActivity activity;
	
	CameraStartAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		activity.setCaptureLayoutVisible(true);
		((RoundScanningImageView) activity.findViewById(R.id.iv_scan)).setScan(true);
		// The Unity view is built only on the first start; later starts send setCameraDeviceState
		// with "1" to the tracker instead.
		if (activity.unityView == null) {
			activity.initUnityView();
		} else {
			UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "setCameraDeviceState", "1");
		}
		activity.startRotationAnimators();
	}
}
