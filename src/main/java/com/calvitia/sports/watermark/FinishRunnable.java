/*
 * Finishes the given activity when run, so closing can be posted for later.
 */
package com.calvitia.sports.watermark;

class FinishRunnable implements Runnable {

	final WaterMarkActivity activity;
	
	FinishRunnable(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();			
	}
	
}
