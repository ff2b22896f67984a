/*
 * Sends Unity's EasyAR_ImageTracker a getImage message with "capture" on each emission; the
 * received string is ignored.
 */
package com.calvitia.sports.treasure;

import com.unity3d.player.UnityPlayer;

import rx.functions.Action1;

class CaptureImageAction implements Action1<String> {

	final TreasureStoreCaptureActivity activity;
	
	CaptureImageAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(String yesOrNo) {
		UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "getImage", "capture");
	}
}
