/*
 * Ticks while a LongPressButton is held. Under the button's lock it adds 2 to progress and reports
 * progress while it is at most 100 and not stopped, then always reposts itself 15 ms later.
 */
package com.calvitia.sports.widget;

class LongPressRunnable implements Runnable {
	final LongPressButton button;

	LongPressRunnable(LongPressButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		synchronized (button.lock) {
			button.progress += 2;
			if ((button.progressListener != null) && (button.progress <= 100)
					&& (!button.stopped)) {
				button.progressListener.onButtonPressProgress(button.progress);
			}
			button.handler.postDelayed(this, 15L);
		}
	}
}
