/*
 * Holds one liked flag, read with isZaned and written with setZaned.
 */
package com.calvitia.sports.entity;

public class GetIsZhanEntity {
	public boolean IsZaned;

	public boolean isZaned() {
		return IsZaned;
	}

	public void setZaned(boolean IsZaned) {
		this.IsZaned = IsZaned;
	}
}
