/*
 * Names a stored running record by Id and carries an IsDel string, sent under updaterunningdata;
 * both fields are public, also have accessors, and are null until set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class UpdateRunningDataReq extends BaseRequestInfo
{

	
	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getIsDel()
	{
		return IsDel;
	}

	public void setIsDel(String isDel)
	{
		IsDel = isDel;
	}
	
	public String Id;
	
	public String IsDel;

	public @Override
	String resourceName()
	{
		return "updaterunningdata";
	}

}
