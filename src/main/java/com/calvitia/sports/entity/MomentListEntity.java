/*
 * Holds a list of MomentsEntity items plus two longs, lastTime and lastSid. The longs stay 0 and
 * the list stays null until set.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class MomentListEntity {
	private List<MomentsEntity> datas;
	private long lastTime;
	private long lastSid;
	
	public List<MomentsEntity> getDatas() {
		return datas;
	}
	public void setDatas(List<MomentsEntity> datas) {
		this.datas = datas;
	}
	public long getLastSid() {
		return lastSid;
	}
	public void setLastSid(long lastSid) {
		this.lastSid = lastSid;
	}
	public long getLastTime() {
		return lastTime;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
