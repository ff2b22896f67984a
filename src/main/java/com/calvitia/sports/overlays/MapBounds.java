/*
 * Rectangular map area given by top-right and bottom-left corners, stored as LatLng objects, as
 * raw coordinates, and as a LatLngBounds used to test whether a point lies inside.
 */
package com.calvitia.sports.overlays;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class MapBounds {
	private double rightTopLat;
	private double rightTopLng;
	private double leftBottomLat;
	private double leftBottomLng;
	private LatLng rightTop;
	private LatLng leftBottom;
	/**
	 * Built once in each constructor; the setters below change corners and coordinates but never
	 * this box, so isInBounds keeps testing the area given at construction.
	 */
	private LatLngBounds bounds;

	public MapBounds(LatLng rightTop, LatLng leftBottom) {
		this.rightTop = rightTop;
		this.leftBottom = leftBottom;
		this.rightTopLat = rightTop.latitude;
		this.rightTopLng = rightTop.longitude;
		this.leftBottomLat = leftBottom.latitude;
		this.leftBottomLng = leftBottom.longitude;
		// The builder forms the smallest box holding both included points, e.g. corners (30.2,
		// 120.2) and (30.0, 120.0) span 30.0 to 30.2 and 120.0 to 120.2.
		this.bounds = new LatLngBounds.Builder().include(rightTop).include(leftBottom).build();
	}

/**
 * Same result as the LatLng constructor, with the corner LatLngs built from the four coordinates.
 */
public MapBounds(double rightTopLat, double rightTopLng, double leftBottomLat, double leftBottomLng) {
		this.rightTopLat = rightTopLat;
		this.rightTopLng = rightTopLng;
		this.leftBottomLat = leftBottomLat;
		this.leftBottomLng = leftBottomLng;
		this.rightTop = new LatLng(rightTopLat, rightTopLng);
		this.leftBottom = new LatLng(leftBottomLat, leftBottomLng);
		this.bounds = new LatLngBounds.Builder().include(rightTop).include(leftBottom).build();
	}

	public double getRightTopLat() {
		return rightTopLat;
	}

	public void setRightTopLat(int rightTopLat) {
		this.rightTopLat = rightTopLat;
	}

	public double getRightTopLng() {
		return rightTopLng;
	}

	public void setRightTopLng(int rightTopLng) {
		this.rightTopLng = rightTopLng;
	}

	public double getLeftBottomLat() {
		return leftBottomLat;
	}

	public void setLeftBottomLat(int leftBottomLat) {
		this.leftBottomLat = leftBottomLat;
	}

	public double getLeftBottomLng() {
		return leftBottomLng;
	}

	public void setLeftBottomLng(int leftBottomLng) {
		this.leftBottomLng = leftBottomLng;
	}

	public LatLng getRightTop() {
		return rightTop;
	}

	public void setRightTop(LatLng rightTop) {
		this.rightTop = rightTop;
	}

	public LatLng getLeftBottom() {
		return leftBottom;
	}

	public void setLeftBottom(LatLng leftBottom) {
		this.leftBottom = leftBottom;
	}

	/**
	 * Delegates to the box from construction; with the example corners above, the point (30.1,
	 * 120.1) lies inside and (30.3, 120.1) does not.
	 */
	public boolean isInBounds(LatLng point) {
		if (this.bounds != null) {
			return this.bounds.contains(point);
		}
		return false;
	}
}
