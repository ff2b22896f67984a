/*
 * Holds a list of check-data entries, each with a datetime string and a nested record list of the
 * same entry type, so entries can nest to any depth.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class GetOrgCheckDatasRet extends BaseResponseInfo{
	
	private List<OrgCheckDataEntity> response;
	
	public static class OrgCheckDataEntity{
		private String datetime;
		private List<OrgCheckDataEntity> record;
		public String getDatetime() {
			return datetime;
		}
		public OrgCheckDataEntity setDatetime(String datetime) {
			this.datetime = datetime;
			return this;
		}
		public List<OrgCheckDataEntity> getRecord() {
			// Creates and keeps an empty list on first use, so this getter never returns null and
			// items added to the returned list stay in this entry. setRecord(null) puts the field
			// back to null until the next call.
			if(null==record){
				record=new ArrayList<OrgCheckDataEntity>();
			}
			return record;
		}
		public OrgCheckDataEntity setRecord(List<OrgCheckDataEntity> record) {
			this.record = record;
			return this;
		}
		
	}

	/**
	 * Unlike getRecord, this returns null when no list was set.
	 */
	public List<OrgCheckDataEntity> getResponse() {
		return response;
	}

	public GetOrgCheckDatasRet setResponse(List<OrgCheckDataEntity> response) {
		this.response = response;
		return this;
	}
	
}
