/*
 * When a month header's summary is clicked, opens the column chart for the record at the stored
 * group position, reading the adapter's records list at click time.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.calvitia.sports.data.RunRecordHistoryEntity;

class ColumnClickListener implements View.OnClickListener {

	final int position;
	final TrackHistoryAdapter adapter;

	ColumnClickListener(TrackHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openColumnChart(adapter.records.get(position));
	}
}
