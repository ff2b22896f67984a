/*
 * Carries a run team's settings as strings (team id, join type, invite and visibility flags), sent
 * under RunTeamServer/RunTeamSet; fields are private and null until set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class RunTeamSetReq extends BaseRequestInfo {
	private String teamId,allowJoinType,isAllowInvite,isVisible;

	@Override
	public String resourceName() {
		return "RunTeamServer/RunTeamSet";
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getAllowJoinType() {
		return allowJoinType;
	}

	public void setAllowJoinType(String allowJoinType) {
		this.allowJoinType = allowJoinType;
	}

	public String getIsAllowInvite() {
		return isAllowInvite;
	}

	public void setIsAllowInvite(String isAllowInvite) {
		this.isAllowInvite = isAllowInvite;
	}

	public String getIsVisible() {
		return isVisible;
	}

	/**
	 * Only this setter returns this. The others return void, so a chain of calls can go on only
	 * from this one, for example req.setIsVisible(v).setTeamId(id).
	 */
	public RunTeamSetReq setIsVisible(String isVisible) {
		this.isVisible = isVisible;
		return this;
	}

}
