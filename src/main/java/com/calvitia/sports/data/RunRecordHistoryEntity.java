package com.calvitia.sports.data;

import com.calvitia.sports.Track;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RunRecordHistoryEntity implements Serializable {

	private static final long serialVersionUID = 3663176954943469890L;

	private long historyTime;
	private List<Track> monthRunRecords = new ArrayList<Track>();
	private float totalDistance;

	public long getHistoryTime() {
		return historyTime;
	}

	public void setHistoryTime(long historyTime) {
		this.historyTime = historyTime;
	}

	public List<Track> getMonthRunRecords() {
		return monthRunRecords;
	}

	/**
	 * Appends without checks, so null and duplicate tracks are both kept.
	 */
	public void addMonthRunRecords(Track track) {
		this.monthRunRecords.add(track);
	}

	public float getTotalDistance() {
		return totalDistance;
	}

	/**
	 * Accumulated as a float, so float rounding builds up over many additions.
	 */
	public void add2TotalDistance(float distance) {
		this.totalDistance += distance;
	}
}
