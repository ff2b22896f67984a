/*
 * Holds two Long values, LastUpdateDateTime and SId, as public fields with accessors. Both start
 * null, so unboxing them without a check throws NullPointerException.
 */
package com.calvitia.sports.entity;

public class RecordResultEntity {

	public Long getLastUpdateDateTime() {
		return LastUpdateDateTime;
	}

	public void setLastUpdateDateTime(Long lastUpdateDateTime) {
		LastUpdateDateTime = lastUpdateDateTime;
	}

	public Long getSId() {
		return SId;
	}

	public void setSId(Long sId) {
		SId = sId;
	}

	public Long LastUpdateDateTime;
	public Long SId;
	
}
