package com.calvitia.sports.data;

import java.io.Serializable;

public class RunGroupLocation implements Serializable{

	/**
	 * A different serialVersionUID makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -8310122075738391692L;
	
	private double latitude;
	private double longitude;
	private String city;
	/**
	 * Accuracy is 10 until set, while latitude and longitude start at 0.
	 */
	private float accuracy = 10;
	private String address;
	private String province;
	private String poiname;
	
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public float getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getPoiname() {
		return poiname;
	}
	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}

}
