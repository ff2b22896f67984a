package com.calvitia.sports.entity;

/**
 * One server error code with the message to show for it.
 */
public class ErrorCodeEntity {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
