/*
 * Timer task that moves each tick from the Timer's background thread to the UI thread by posting a
 * PedometerSyncRunnable.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
	final PedometerSyncTimer owner;
	
	SyncTimerTask(PedometerSyncTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		App.Instance().runOnUiThread(new PedometerSyncRunnable(this));
	}
}
