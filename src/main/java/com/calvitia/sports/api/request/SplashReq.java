/*
 * Holds a code, version and city code for the Bannermark request. Each setter returns this, so a
 * request can be built in one chain, such as new
 * SplashReq().setCode(c).setVersion(v).setCityCode(city); fields stay null until set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class SplashReq extends BaseRequestInfo
{

	private String code;

	private String version;

	private String cityCode;

	public String getVersion()
	{
		return version;
	}

	public SplashReq setVersion(String version)
	{
		this.version = version;

		return this;
	}

	public String getCode()
	{
		return code;
	}

	public SplashReq setCode(String code)
	{
		this.code = code;

		return this;
	}

	public String getCityCode()
	{
		return cityCode;
	}

	public SplashReq setCityCode(String cityCode)
	{
		this.cityCode = cityCode;

		return this;
	}

	@Override
	public String resourceName()
	{
		return "Bannermark";
	}

}
