/*
 * Paged diary list request whose fixed resource name overrides the DiaryType choice.
 */
package com.calvitia.sports.api.request;

public class ChoiceFollowReq extends ActivityListReq{
	
	public ChoiceFollowReq() {}
	
	@Override
	public String resourceName() {

		return "androidchoicefollowdiaries";
	}
	
}
