package com.calvitia.sports.entity;

/**
 * A province name with the code the server uses for it.
 */
public class ProvinceCodeEntity {
	private String name;
	private int code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
