package com.calvitia.sports.treasure;

import rx.functions.Action1;

class ScanStartAction implements Action1<Void> {
	
	final TreasureStoreCaptureActivity activity;
	
	ScanStartAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		// Opens the test page with the captured picture at pendingPath.
		activity.openTestPage(activity.pendingPath);
	}
}
