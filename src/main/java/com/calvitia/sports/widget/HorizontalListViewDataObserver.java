/*
 * Watches adapter data for a HorizontalListView. On a change it flags the data as changed so the
 * next layout rebuilds; on invalidation it resets the list outright. Both paths re-arm the
 * low-data notice, unpress the touched child, and request a redraw and a layout.
 */
package com.calvitia.sports.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
	final HorizontalListView list;

	HorizontalListViewDataObserver(HorizontalListView list) {
		this.list = list;
	}

	@Override
	public void onChanged() {
		list.dataChanged = true;
		list.hasNotifiedRunningLowOnData = false;
		list.unpressTouchedChild();
		list.invalidate();
		list.requestLayout();
	}

	@Override
	public void onInvalidated() {
		list.hasNotifiedRunningLowOnData = false;
		list.unpressTouchedChild();
		list.reset();
		list.invalidate();
		list.requestLayout();
	}
}
