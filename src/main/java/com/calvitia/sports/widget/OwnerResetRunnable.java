/*
 * Stops a LoadingDialog: it clears the running flag, sets the start time to -1, then hides the
 * dialog.
 */
package com.calvitia.sports.widget;

class OwnerResetRunnable implements Runnable {
	final LoadingDialog owner;

	OwnerResetRunnable(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.running = false;
		owner.startTime = -1L;
		LoadingDialog.hideNow(owner);
	}
}
