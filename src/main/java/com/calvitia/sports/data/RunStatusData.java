package com.calvitia.sports.data;

public class RunStatusData {
	
	public RunStatusData() {
		this.distance = 0;
		this.time = 0;
		this.steps = 0;
		this.paused = false;
		this.calories = 0 ;
		// startTime starts at -1 rather than 0; the constructor repeats the field initialisers.
		this.startTime = -1;
	}
	
	public double distance = 0.0;
	public long time = 0;
	public long steps = 0;
	public boolean paused = false;
	public double calories = 0;
	public long startTime = -1;
}
