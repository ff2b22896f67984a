package com.calvitia.sports.entity;

/**
 * The server configuration: the version of the anti-cheat rules and where to download them.
 */
public class ConfigServerResponseEntity {
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
