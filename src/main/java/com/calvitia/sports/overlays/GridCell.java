/*
 * One rectangular cell of a map grid, given by its top-right and bottom-left corners. It keeps
 * both the corner LatLngs and their raw coordinates, a center worked out once, a distance from the
 * caller, and counts that callers set later.
 */
package com.calvitia.sports.overlays;

import com.amap.api.maps.model.LatLng;

public class GridCell {
	public int getCellIndex() {
		return cellIndex;
	}

	/**
	 * Changing the index or width leaves the corners and the center as they were computed at
	 * construction.
	 */
	public void setCellIndex(int cellIndex) {
		this.cellIndex = cellIndex;
	}
	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	private LatLng rightTop;
	private LatLng leftBottom;
	private double rightTopLat;
	private double rightTopLng;
	private double leftBottomLat;
	private double leftBottomLng;
	private int cellWidth;
	private int cellIndex;
	private LatLng centerLocation;
	/**
	 * Set only in the constructor; its unit is whatever the caller passed.
	 */
	private double distance;

	//Grid的跑者数
	private int runerNum;

	//Grid的跑团数
	private int runTeamNum;

	/**
	 * Corner coordinates are copied once, and the center is the midpoint; e.g. latitudes 30.2 and
	 * 30.0 with longitudes 120.2 and 120.0 give a center of (30.1, 120.1).
	 */
	public GridCell(LatLng rightTop, LatLng leftBottom, int cellWidth, int cellIndex, double distance) {
		this.rightTop = rightTop;
		this.leftBottom = leftBottom;
		this.rightTopLat = rightTop.latitude;
		this.rightTopLng = rightTop.longitude;
		this.leftBottomLat = leftBottom.latitude;
		this.leftBottomLng = leftBottom.longitude;
		this.cellWidth = cellWidth;
		this.cellIndex = cellIndex;
		this.centerLocation = new LatLng((rightTopLat + leftBottomLat) / 2.0, (rightTopLng + leftBottomLng) / 2.0);
		this.distance = distance;
	}

	public double getRightTopLat() {
		return rightTopLat;
	}

	public double getRightTopLng() {
		return rightTopLng;
	}

	public double getLeftBottomLat() {
		return leftBottomLat;
	}

	public double getLeftBottomLng() {
		return leftBottomLng;
	}

	public LatLng getRightTop() {
		return rightTop;
	}

	public LatLng getLeftBottom() {
		return leftBottom;
	}

	public LatLng getCenterLocation() {
		return  centerLocation;
	}

	public double getDistance() {
		return distance;
	}

	public int getRunerNum() {
		return runerNum;
	}

	public void setRunerNum(int runerNum) {
		this.runerNum = runerNum;
	}

	public int getRunTeamNum() {
		return runTeamNum;
	}

	public void setRunTeamNum(int runTeamNum) {
		this.runTeamNum = runTeamNum;
	}
}
