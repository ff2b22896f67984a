/*
 * Shared pedometer constants: small long literals, the 100,000 daily step cap applied in
 * updateSteps, and second and millisecond units for day ranges.
 */
package com.calvitia.sports.pedometer;

/**
 * 计步器常量
 * 
 */
public class PedometerConstants {
	/**
	 * Long类型值0
	 */
	public static final long VALUE_ZERO = 0;
	/**
	 * Long类型值1
	 */
	public static final long VALUE_ONE = 1;
	/**
	 * Long类型值2
	 */
	public static final long VALUE_TWO = 2;
	public static final long MAX_STEP_COUNT = 100000;
	/**
	 * 一天的绝对秒数
	 */
	public static final long SECONDS_PER_DAY = 60 * 60 * 24;
	/**
	 * 一秒的绝对毫秒数
	 */
	public static final long MILLIS_PER_SECOND = 1000;
}
