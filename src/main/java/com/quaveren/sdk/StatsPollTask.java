/*
 * Runs one statistics collection on the connection held by the given timer task.
 */
package com.quaveren.sdk;

class StatsPollTask implements Runnable {
	final StatsTimerTask task;

	StatsPollTask(final StatsTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.connection.collectStats();
	}
}
