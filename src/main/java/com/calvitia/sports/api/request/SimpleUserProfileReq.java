/*
 * Holds the single easemobId used to look up a user, sent under
 * QueryUserByEasemobId/getUserByEasemobIdV4; the field is public and also has accessors.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class SimpleUserProfileReq extends BaseRequestInfo {

	public String easemobId;

	public String getEasemobId() {
		return easemobId;
	}

	public void setEasemobId(String easemobId) {
		this.easemobId = easemobId;
	}

	@Override
	public String resourceName() {
		return "QueryUserByEasemobId/getUserByEasemobIdV4";
	}

}
