/*
 * Runs on the UI thread for each timer tick and starts pedometer uploads at most once per clock
 * hour, using the stored receiver time as the marker of the last hour already handled.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.PrefUtils;

import java.util.Calendar;

class PedometerSyncRunnable implements Runnable {
	final SyncTimerTask task;
	
	PedometerSyncRunnable(SyncTimerTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		long lastTime = PrefUtils
				.getPedometerReceiverTime(App.Instance());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Rounds now down to the start of the hour, so 14:25 becomes 14:00; a later tick in the
		// same hour equals the stored value and does nothing.
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		long curTime = cal.getTimeInMillis();
		curTime = (curTime / 1000) * 1000;
		if (curTime > lastTime) {
			PrefUtils.setPedometerReceiverTime(App.Instance(), curTime);
			TaskManager.getInstance().syncLocalPedometerDataToServer();
			QQSportsBindManager.getInstance().autoUploadPedometerData2QQSports();
		}
	}
}
