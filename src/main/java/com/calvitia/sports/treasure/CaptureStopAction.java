/*
 * Closes the capture activity each time its observable emits; the Void value is unused.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class CaptureStopAction implements Action1<Void> {
	
	final TreasureStoreCaptureActivity activity;
	
	CaptureStopAction(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Void na) {
		activity.closeActivity();
	}
}
