/*
 * Request object with a total record count, a LastSId value, a type and a user id, all strings,
 * under the resource name runningdatas.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetRunningRecordsReq extends BaseRequestInfo {
	public String TotalRecordCount;
	public String LastSId;

	/**
	 * The only private field here, reached through getType and setType.
	 */
	private String type;

	/**
	 * Has a setter but no getter; since it is public it can still be read directly.
	 */
	public String Uid;

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getTotalRecordCount() {
		return TotalRecordCount;
	}

	public void setTotalRecordCount(String totalRecordCount) {
		TotalRecordCount = totalRecordCount;
	}

	public String getLastSId() {
		return LastSId;
	}

	public void setLastSId(String lastSId) {
		LastSId = lastSId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String resourceName() {
		return "runningdatas";
	}
}
