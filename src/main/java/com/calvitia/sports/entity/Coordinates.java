package com.calvitia.sports.entity;

/**
 * The centre of one cell of the nearby map grid, with its size (metres) and how many runners and run teams the screen already shows there.
 */
public class Coordinates {
	private double latitude;
	private double longitude;
	private double distance;
	private int countUser;
	private int countRunTeam;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getCountUser() {
		return countUser;
	}

	public void setCountUser(int countUser) {
		this.countUser = countUser;
	}

	public int getCountRunTeam() {
		return countRunTeam;
	}

	public void setCountRunTeam(int countRunTeam) {
		this.countRunTeam = countRunTeam;
	}

}
