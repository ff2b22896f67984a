/*
 * Holds the paging and filter values for a diary list request, all as strings, and picks which
 * server resource the request targets from DiaryType; ChoiceFollowReq and MyActivityReq subclasses
 * replace that choice with a fixed name.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class ActivityListReq extends BaseRequestInfo{
	/**
	 * 每页个数
	 */
	public String PageSize;
	/**
	 * 第几页
	 */
	public String PageIndex;
	/**
	 * 日志类型，2 对应 choicefollowdiaries，其余对应 SinglediariesAndroid
	 */
	public String DiaryType;
	/**
	 * 指定用户UID
	 */
	public String Uid;
	

	public ActivityListReq(){
		
	}

	public String getPageSize() {
		return PageSize;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	public String getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	
	/**
	 * DiaryType must hold a decimal integer string before this runs, or Integer.parseInt throws
	 * NumberFormatException; for example, null, "abc" and " 2" throw, while "02" parses to 2 and
	 * picks the followed-diaries resource.
	 */
	@Override
	public String resourceName() {

		if (Integer.parseInt(DiaryType) == 1) return "SinglediariesAndroid";
		else if(Integer.parseInt(DiaryType) == 2) return "choicefollowdiaries";
		else return "SinglediariesAndroid";
	}
	public String getDiaryType() {
		return DiaryType;
	}
	public void setDiaryType(String diaryType) {
		DiaryType = diaryType;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
}
