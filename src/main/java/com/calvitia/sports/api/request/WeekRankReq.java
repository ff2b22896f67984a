/*
 * Holds a user id and a page number, sent under sportWeekOrder; Page defaults to 0 and Uid to null
 * until they are set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class WeekRankReq extends BaseRequestInfo
{

	public String getUid()
	{
		return Uid;
	}

	public void setUid(String uid)
	{
		this.Uid = uid;
	}

	public int getPage()
	{
		return Page;
	}

	public void setPage(int page)
	{
		this.Page = page;
	}

	public String Uid;

	public int Page;

	@Override
	public String resourceName()
	{
		return "sportWeekOrder";

	}

}
