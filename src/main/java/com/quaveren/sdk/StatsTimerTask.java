/*
 * On each timer tick, submits one stats poll for the connection to the shared executor.
 */
package com.quaveren.sdk;

import java.util.TimerTask;

class StatsTimerTask extends TimerTask {
	final RtcConnection connection;

	StatsTimerTask(RtcConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		RtcConnection.executor.execute(new StatsPollTask(this));
	}
}
