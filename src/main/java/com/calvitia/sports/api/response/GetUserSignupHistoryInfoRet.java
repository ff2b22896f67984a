/*
 * Carries signup history data. The response field holds a UidSignupHistoryInfoRes whose only
 * content is a String-to-String map, so every value arrives as text. Both setters return this for
 * chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.Map;

/**
 * 获取自助报名历史数据
 */
public class GetUserSignupHistoryInfoRet extends BaseResponseInfo {

	private UidSignupHistoryInfoRes response;

	public UidSignupHistoryInfoRes getResponse() {
		return response;
	}

	public GetUserSignupHistoryInfoRet setResponse(UidSignupHistoryInfoRes response) {
		this.response = response;
		return this;
	}
	
	public static class UidSignupHistoryInfoRes {
		/**
		 * Stored and returned by reference, so a caller that changes the returned map changes this
		 * object's state.
		 */
		private Map<String, String> dataMap;

		public Map<String, String> getDataMap() {
			return dataMap;
		}

		public UidSignupHistoryInfoRes setDataMap(Map<String, String> dataMap) {
			this.dataMap = dataMap;
			return this;
		}

	}

	
}
