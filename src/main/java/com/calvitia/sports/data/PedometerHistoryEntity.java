package com.calvitia.sports.data;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PedometerHistoryEntity implements Serializable{

	private static final long serialVersionUID = -7216052222151442395L;
	private long historyTime;
	private List<PedometerRecord> monthPedometerRecords = new ArrayList<PedometerRecord> ();
	private long totalSteps;
	public long getHistoryTime() {
		return historyTime;
	}
	public void setHistoryTime(long historyTime) {
		this.historyTime = historyTime;
	}
	public List<PedometerRecord> getMonthPedometerRecords() {
		return monthPedometerRecords;
	}
	/**
	 * Null records are ignored. A record whose start falls on the same TimeUtils day as the last
	 * entry adds its steps to that entry, which is changed in place. Only the last entry is
	 * compared, so records must arrive in time order to merge per day.
	 */
	public void addMonthPedometerRecords(PedometerRecord record) {
		if (record != null) {
			int size = monthPedometerRecords.size();
			if (size > 0 ) {
				PedometerRecord lastdata = monthPedometerRecords.get(size - 1);
				if (TimeUtils.getDay(lastdata.getStart_time()) == TimeUtils.getDay(record.getStart_time())) {
					lastdata.setStep_count(lastdata.getStep_count() + record.getStep_count());
				} else {
					this.monthPedometerRecords.add(record);
				}
			} else {
				this.monthPedometerRecords.add(record);
			}
		}
	}
	public long getTotalSteps() {
		return totalSteps;
	}
	/**
	 * Running total, separate from the per-day records.
	 */
	public void add2TotalSteps(long steps) {
		this.totalSteps += steps;
	}
}
