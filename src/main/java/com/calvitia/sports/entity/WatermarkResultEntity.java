/*
 * Holds one server URL string; the field is package-private, so code elsewhere uses the accessors.
 */
package com.calvitia.sports.entity;

public class WatermarkResultEntity {
	String ServerUrl;

	public String getServerUrl() {
		return ServerUrl;
	}

	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}

}
