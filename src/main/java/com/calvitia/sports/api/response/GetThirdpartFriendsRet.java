/*
 * Wraps a list of FriendEntity as the reply's response. The list is held by reference and stays
 * null until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.FriendEntity;

import java.util.List;

public class GetThirdpartFriendsRet extends BaseResponseInfo {

	private List<FriendEntity> response;

	public List<FriendEntity> getResponse() {
		return response;
	}

	public void setResponse(List<FriendEntity> response) {
		this.response = response;
	}
}
