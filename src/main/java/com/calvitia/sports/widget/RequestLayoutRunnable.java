/*
 * Runs as a posted task that asks the given HorizontalListView for a new layout pass.
 */
package com.calvitia.sports.widget;

class RequestLayoutRunnable implements Runnable {
	RequestLayoutRunnable(HorizontalListView list) {
		this.list = list;
	}

	final HorizontalListView list;

	@Override
	public void run() {
		list.requestLayout();
	}
}
