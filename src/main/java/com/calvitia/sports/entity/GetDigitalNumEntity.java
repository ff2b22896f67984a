/*
 * Holds a single float total mileage value with a getter and a setter.
 */
package com.calvitia.sports.entity;

public class GetDigitalNumEntity {
	private float TotalMile;

	public float getTotalMile() {
		return TotalMile;
	}

	public void setTotalMile(float totalMile) {
		TotalMile = totalMile;
	}

}
