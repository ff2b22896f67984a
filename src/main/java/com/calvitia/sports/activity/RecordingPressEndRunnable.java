/*
 * Runs on the UI thread when a long press ends. It resets the unlock progress bar to 0 and shows
 * the tip view when the press ended with state 1 and a duration under 100.
 */
package com.calvitia.sports.activity;

class RecordingPressEndRunnable extends RecordingSherlockActivity.NoLeakRunnable {
	
	final RecordingPressListener parent;
	
	final int state;
	
	final int duration;
	
	RecordingPressEndRunnable(RecordingPressListener parent, RecordingSherlockActivity activity, int state, int duration) {
		parent.activity.super(activity);
		this.parent = parent;
		this.state = state;
		this.duration = duration;
	}
	
	@Override
	public void noleak_run() {
		parent.activity.unlockProgressBar.setProgress(0);
		if(state == 1) {
			if(duration < 100) {
				parent.activity.tipView.show();
			}
		}
	}
}
