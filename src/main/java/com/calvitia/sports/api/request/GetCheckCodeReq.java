package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Asks the server to send a check code by SMS to the (encoded) phone number; Md5 signs the other fields with the send time.
 */
public class GetCheckCodeReq extends BaseRequestInfo {
	public String PhoneNumber;
	public int Type;
	public int SendType;
	public long TimeSec;
	public String Md5;

	public void setPhoneNumber(String value) {
		PhoneNumber = value;
	}

	public void setType(int value) {
		Type = value;
	}

	public void setSendType(int value) {
		SendType = value;
	}

	public void setTimeSec(long value) {
		TimeSec = value;
	}

	public void setMd5(String value) {
		Md5 = value;
	}

	@Override
	public String resourceName() {
		return "TokenHandler/getCheckCode";
	}
}
