package com.calvitia.sports.treasure;

import rx.functions.Action1;

class ScanStartAction implements Action1<Void> {
	
	final TreasureStoreCaptureActivity activity;
	
	ScanStartAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		// Starts loading with the activity's pendingPath.
		activity.moveLoadStatus(activity.pendingPath);
	}
}
