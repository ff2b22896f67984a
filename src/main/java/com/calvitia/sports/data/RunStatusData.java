package com.calvitia.sports.data;

import com.calvitia.sports.manager.PbManager;

public class RunStatusData {
	
	public RunStatusData() {
		this.weight = 0;
		this.time = 0;
		this.trackStartTime = 0;
		this.isRunningRecord = false;
		this.trackDistance = 0 ;
		// personalBestType starts at PB_TYPE_NONE (-1) rather than 0; the constructor repeats the field initialisers.
		this.personalBestType = PbManager.PB_TYPE_NONE;
	}
	
	public double weight = 0.0;
	public long time = 0;
	public long trackStartTime = 0;
	public boolean isRunningRecord = false;
	public double trackDistance = 0;
	public long personalBestType = PbManager.PB_TYPE_NONE;
}
