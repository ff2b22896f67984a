/*
 * Orders instances by ascending distance through Float.compare, so sorting puts the smallest
 * distance first.
 */
package com.calvitia.sports.entity;

public class GeoFenceCenterEntity implements Comparable<GeoFenceCenterEntity>{
	public String areaName;
	public long areaCode;
	public float distance;

	@Override
	public int compareTo(GeoFenceCenterEntity another) {
		return Float.compare(this.distance, another.distance);
	}
}
