/*
 * Carries user search results: response holds a SearchUserEntity that pairs a list of
 * BaseUserEntity with a long lastId.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

/**
 * 搜索人
 */
public class GetSearchRet extends BaseResponseInfo {

	private SearchUserEntity response;

	public SearchUserEntity getResponse() {
		return response;
	}

	public void setResponse(SearchUserEntity response) {
		this.response = response;
	}
	
	public static class SearchUserEntity {
		private List<BaseUserEntity> datas;
		/**
		 * A primitive long, so it reads 0 rather than null when the reply never set it.
		 */
		private long lastId;
		public List<BaseUserEntity> getDatas() {
			return datas;
		}
		public void setDatas(List<BaseUserEntity> datas) {
			this.datas = datas;
		}
		public long getLastId() {
			return lastId;
		}
		public void setLastId(long lastId) {
			this.lastId = lastId;
		}
	}
}
