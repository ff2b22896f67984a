/*
 * Bundles organization structure data. GetOrgStructureExtEntity maps each String key to a list of
 * GetOrgStructureRet.OrgStructureEntity, lists run teams as
 * GetRunTeamAndOrgInfoRet.RunTeamInfoEntity items, and keeps an integer is_open_password_check
 * flag. The outer class exposes that entity as its response, with a chaining setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetOrgStructureExtRet extends BaseResponseInfo{
	private GetOrgStructureExtEntity response;
	/**
	 * Declares Serializable itself, while the outer class does not declare it here.
	 */
	public static class GetOrgStructureExtEntity implements Serializable{
		/**
		 * Map.get on a key with no entry yields null, not an empty list.
		 */
		private Map<String, List<GetOrgStructureRet.OrgStructureEntity>> apartmentInfo;
		private List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfo;
		/**
		 * Primitive int, so it reads 0 until set.
		 */
		private int is_open_password_check;
		public Map<String, List<GetOrgStructureRet.OrgStructureEntity>> getApartmentInfo() {
			return apartmentInfo;
		}
		public GetOrgStructureExtEntity setApartmentInfo(
				Map<String, List<GetOrgStructureRet.OrgStructureEntity>> apartmentInfo) {
			this.apartmentInfo = apartmentInfo;
			return this;
		}
		public List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> getRunTeamInfo() {
			return runTeamInfo;
		}
		public GetOrgStructureExtEntity setRunTeamInfo(
				List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfo) {
			this.runTeamInfo = runTeamInfo;
			return this;
		}
		public int getIs_open_password_check() {
			return is_open_password_check;
		}
		public GetOrgStructureExtEntity setIs_open_password_check(
				int is_open_password_check) {
			this.is_open_password_check = is_open_password_check;
			return this;
		}
		
	}
	public GetOrgStructureExtEntity getResponse() {
		return response;
	}
	public GetOrgStructureExtRet setResponse(GetOrgStructureExtEntity response) {
		this.response = response;
		return this;
	}
}
