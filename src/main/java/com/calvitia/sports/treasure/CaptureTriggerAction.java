/*
 * On each emission, asks the capture activity to check with Unity whether a photo can be taken.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class CaptureTriggerAction implements Action1<Void>{

	final TreasureStoreCaptureActivity activity;
	
	CaptureTriggerAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		activity.askUnityCanTakePhoto();
	}
}
