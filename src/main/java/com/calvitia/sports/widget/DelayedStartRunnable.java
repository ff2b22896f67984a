/*
 * Runs a delayed show of a LoadingDialog: it clears the pending flag and, unless cancelled
 * meanwhile, records the start time and shows it.
 */
package com.calvitia.sports.widget;

class DelayedStartRunnable implements Runnable {
	final LoadingDialog owner;

	DelayedStartRunnable(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.delayPending = false;
		if (!owner.cancelled) {
			owner.startTime = System.currentTimeMillis();
			LoadingDialog.showNow(owner);
		}
	}
}
