/*
 * Lazily created singleton whose construction starts a Timer that runs a SyncTimerTask at once and
 * then every 10 minutes; destroyInstance stops it.
 */
package com.calvitia.sports.manager;

import java.util.Timer;
import java.util.TimerTask;

public class PedometerSyncTimer {
	private static volatile PedometerSyncTimer instance = null;
	private static final long SYNC_INTERVAL_MS = 10 * 60 * 1000;// 10 mins

	private Timer timer = null;
	private TimerTask timerTask = null;

	private PedometerSyncTimer() {
		timer = new Timer();
		timerTask = new SyncTimerTask(this);
		timer.schedule(timerTask, 0, SYNC_INTERVAL_MS);
	}

	public static PedometerSyncTimer getInstance() {
		if (instance == null) {
			synchronized (PedometerSyncTimer.class) {
				if (instance == null) {
					instance = new PedometerSyncTimer();
				}
			}
		}

		return instance;
	}

	/**
	 * Clears the static instance only if it is this object, then cancels the timer and task; a
	 * cancelled Timer cannot be reused, so the next getInstance builds a fresh one.
	 */
	public void destroyInstance() {
		synchronized (PedometerSyncTimer.class) {
			if (instance == this) {
				instance = null;
			}
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
