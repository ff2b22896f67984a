/*
 * Serializable holder for a list of RankEntity in the public field currentmonth; it does not
 * extend BaseResponseInfo. getCurrentmonth returns null until set, and Java serialization also
 * needs the list and every item in it to be serializable.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.entity.RankEntity;

import java.io.Serializable;
import java.util.List;

public class RanksCurrentMonth implements Serializable{
	private static final String TAG = RanksCurrentMonth.class.getSimpleName();
	
	public List<RankEntity> currentmonth;

	public List<RankEntity> getCurrentmonth() {
		return currentmonth;
	}

	public void setCurrentmonth(List<RankEntity> currentmonth) {
		this.currentmonth = currentmonth;
	}
}
