/*
 * Serializable pair of a timestamp and a step count, both public longs without accessors.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class PedometerTenminuteData implements Serializable{

	public long timeStamp;
	
	public long steps;

}
