/*
 * Carries the reply to a walk data upload. The response field holds a WalkDataResponseEntity with
 * a future-data flag, the server time and a sync uuid.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class PostWalkDataRet extends BaseResponseInfo {

	private WalkDataResponseEntity response;

	public WalkDataResponseEntity getResponse() {
		return response;
	}

	public void setResponse(WalkDataResponseEntity response) {
		this.response = response;
	}
	
	public static class WalkDataResponseEntity {
		/**
		 * The field initialisers give -1, 0 and an empty string. So getUuid returns a non-null
		 * value unless setUuid is given null.
		 */
		private int isFutureData = -1;//数据是否是未来数据
		
		private long serverTime = 0;//服务器时间
		
		private String uuid = "";//同步的uuid

		public int getIsFutureData() {
			return isFutureData;
		}

		public void setIsFutureData(int isFutureData) {
			this.isFutureData = isFutureData;
		}

		public long getServerTime() {
			return serverTime;
		}

		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

	}
	

}
