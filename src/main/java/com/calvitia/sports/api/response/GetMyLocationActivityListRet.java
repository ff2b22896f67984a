/*
 * Carries a list of activities: the outer class extends BaseResponseInfo and keeps one
 * GetMyLocationActivityListVec, which pairs a long lastTime with a list whose element type,
 * CompetitionActivityEntity, comes from GetLocationActivityListRet. Every setter stores its
 * argument and returns the same object for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetMyLocationActivityListRet extends BaseResponseInfo {

	/**
	 * @属性：竞速活动列表
	 */
	private GetMyLocationActivityListVec response;

	public GetMyLocationActivityListVec getResponse() {
		return response;
	}

	public GetMyLocationActivityListRet setResponse(GetMyLocationActivityListVec response) {
		this.response = response;
		return this;
	}

	public static class GetMyLocationActivityListVec {
		private long lastTime;
		/**
		 * Held by reference: getMyActivityVec returns the very list passed to setMyActivityVec, or
		 * null if none was passed.
		 */
		private List<GetLocationActivityListRet.CompetitionActivityEntity> myActivityVec;

		public long getLastTime() {
			return lastTime;
		}

		public GetMyLocationActivityListVec setLastTime(long lastTime) {
			this.lastTime = lastTime;
			return this;
		}

		public List<GetLocationActivityListRet.CompetitionActivityEntity> getMyActivityVec() {
			return myActivityVec;
		}

		public GetMyLocationActivityListVec setMyActivityVec(List<GetLocationActivityListRet.CompetitionActivityEntity> myActivityVec) {
			this.myActivityVec = myActivityVec;
			return this;
		}
	}
}
