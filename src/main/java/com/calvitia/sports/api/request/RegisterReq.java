/*
 * Holds the phone registration fields, including the phone number, check code, token, signature
 * and timestamp, sent under TokenHandler/phoneRegistery; all fields are public and have no
 * accessors.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class RegisterReq extends BaseRequestInfo
{

	public String UserSN;

	public @Override
	String resourceName()
	{
		return "TokenHandler/phoneRegistery";
	}

	public String AccessToken;

	public float ExpirationDate;

	public String PassportType;

	public String Sign;

	public String Timestamp;

	public String phoneNumber;

	public String checkCode;

}
