/*
 * Holds the detail of one team as the API returns it. The outer class extends BaseResponseInfo and
 * keeps a single RunTeamDetailInfoEntity, which in turn holds lists of RunTeamRecord and
 * ActivityBannerEntity. All three nested types implement Serializable, so a filled entity can be
 * written through Java serialization together with its lists, provided the list objects are
 * serializable too. Unlike the other response classes, most setters here return void. Only
 * setRunTeamType, setOrgActivityBanner and setIsHide on the entity, and both setters of
 * ActivityBannerEntity, return the object for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class GetMyRunTeamDetailInfoRet extends BaseResponseInfo {

	/**
	 * Null until setResponse runs; setResponse returns void, so it cannot start a chain.
	 */
	private RunTeamDetailInfoEntity response;

	public RunTeamDetailInfoEntity getResponse() {
		return response;
	}

	public void setResponse(RunTeamDetailInfoEntity response) {
		this.response = response;
	}

	/**
	 * Because the serialVersionUID is fixed, previously written instances still deserialize after
	 * compatible field additions. Changing the constant makes those older streams fail with
	 * InvalidClassException.
	 */
	public static class RunTeamDetailInfoEntity implements Serializable {
		private static final long serialVersionUID = 7468053201566266288L;
		private String name;
		private long teamId;
		private String headImageUrl;
		private String backgroundImageUrl;
		/**
		 * Counts and totals are longs, while runTeamType and adminType are ints; every numeric
		 * field reads 0 when never set.
		 */
		private long memberNum;
		private String city;

		/**
		 * Set through a void setter and returned by reference; null until set.
		 */
		private List<RunTeamRecord> runTeamRecords;
		private int runTeamType;
		private long totalRunDistance;
		private long totalWalkSteps;

		private String desc;
		/**
		 * isAllowInvite and allowJoinType are stored as long codes, not booleans or enums, so
		 * callers compare them against numbers; unset they read 0.
		 */
		private long isAllowInvite;
		private long allowJoinType;
		private long maxMemberNum;
		
		private long weekWalkDistance;
		private long weekRunDistance;
		private long weekWalkOrder;
		private long weekRunOrder;
		
		private int adminType;
		
		/**
		 * Coordinates are doubles defaulting to 0.0, so a point at 0.0, 0.0 is also what an unset
		 * location looks like.
		 */
		private double longtitude;
		private double latitude;
		private String org;
		private String address;
		private long teamSort;
		private long userSort;
		private String topOrgName;
		private String orgName;
		private List<ActivityBannerEntity> orgActivityBanner;
		private int isHide;

		public String getBackgroundImageUrl() {
			return backgroundImageUrl;
		}

		public void setBackgroundImageUrl(String backgroundImageUrl) {
			this.backgroundImageUrl = backgroundImageUrl;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getHeadImageUrl() {
			return headImageUrl;
		}

		public void setHeadImageUrl(String headImageUrl) {
			this.headImageUrl = headImageUrl;
		}

		public long getMemberNum() {
			return memberNum;
		}

		public void setMemberNum(long memberNum) {
			this.memberNum = memberNum;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getTeamId() {
			return teamId;
		}

		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}

		public List<RunTeamRecord> getRunTeamRecords() {
			return runTeamRecords;
		}

		public void setRunTeamRecords(List<RunTeamRecord> runTeamRecords) {
			this.runTeamRecords = runTeamRecords;
		}

		public int getRunTeamType() {
			return runTeamType;
		}

		/**
		 * One of the few setters here that returns this: setRunTeamType(1).setIsHide(0) chains,
		 * while setTeamId returns void and cannot take part in a chain.
		 */
		public RunTeamDetailInfoEntity setRunTeamType(int runTeamType) {
			this.runTeamType = runTeamType;
			return this;
		}

		/**
		 * @return the serialversionuid
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public long getTotalRunDistance() {
			return totalRunDistance;
		}

		public void setTotalRunDistance(long totalRunDistance) {
			this.totalRunDistance = totalRunDistance;
		}

		public long getTotalWalkSteps() {
			return totalWalkSteps;
		}

		public void setTotalWalkSteps(long totalWalkSteps) {
			this.totalWalkSteps = totalWalkSteps;
		}


		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public long getIsAllowInvite() {
			return isAllowInvite;
		}

		public void setIsAllowInvite(long isAllowInvite) {
			this.isAllowInvite = isAllowInvite;
		}

		public long getAllowJoinType() {
			return allowJoinType;
		}

		public void setAllowJoinType(long allowJoinType) {
			this.allowJoinType = allowJoinType;
		}

		public long getMaxMemberNum() {
			return maxMemberNum;
		}

		public void setMaxMemberNum(long maxMemberNum) {
			this.maxMemberNum = maxMemberNum;
		}

		public int getAdminType() {
			return adminType;
		}

		public void setAdminType(int adminType) {
			this.adminType = adminType;
		}

		public long getWeekWalkDistance() {
			return weekWalkDistance;
		}

		public void setWeekWalkDistance(long weekWalkDistance) {
			this.weekWalkDistance = weekWalkDistance;
		}

		public long getWeekRunDistance() {
			return weekRunDistance;
		}

		public void setWeekRunDistance(long weekRunDistance) {
			this.weekRunDistance = weekRunDistance;
		}

		public long getWeekWalkOrder() {
			return weekWalkOrder;
		}

		public void setWeekWalkOrder(long weekWalkOrder) {
			this.weekWalkOrder = weekWalkOrder;
		}

		public long getWeekRunOrder() {
			return weekRunOrder;
		}

		public void setWeekRunOrder(long weekRunOrder) {
			this.weekRunOrder = weekRunOrder;
		}

		public double getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(double longtitude) {
			this.longtitude = longtitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public String getOrg() {
			return org;
		}

		public void setOrg(String org) {
			this.org = org;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public long getTeamSort() {
			return teamSort;
		}

		public void setTeamSort(long teamSort) {
			this.teamSort = teamSort;
		}

		public long getUserSort() {
			return userSort;
		}

		public void setUserSort(long userSort) {
			this.userSort = userSort;
		}

		public String getTopOrgName() {
			return topOrgName;
		}

		public void setTopOrgName(String topOrgName) {
			this.topOrgName = topOrgName;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public List<ActivityBannerEntity> getOrgActivityBanner() {
			return orgActivityBanner;
		}

		public RunTeamDetailInfoEntity setOrgActivityBanner(List<ActivityBannerEntity> orgActivityBanner) {
			this.orgActivityBanner = orgActivityBanner;
			return this;
		}

		public int getIsHide() {
			return isHide;
		}

		public RunTeamDetailInfoEntity setIsHide(int isHide) {
			this.isHide = isHide;
			return this;
		}
	}

	/**
	 * Serializable so it can travel inside the entity's orgActivityBanner list. Both setters
	 * return this, as in new
	 * ActivityBannerEntity().setOrg_activity_banner_url(u).setOrg_activity_banner_jump_url(j).
	 */
	public static class ActivityBannerEntity implements Serializable{

		private String org_activity_banner_url;
		private String org_activity_banner_jump_url;

		public String getOrg_activity_banner_url() {
			return org_activity_banner_url;
		}

		public ActivityBannerEntity setOrg_activity_banner_url(String org_activity_banner_url) {
			this.org_activity_banner_url = org_activity_banner_url;
			return this;
		}

		public String getOrg_activity_banner_jump_url() {
			return org_activity_banner_jump_url;
		}

		public ActivityBannerEntity setOrg_activity_banner_jump_url(String org_activity_banner_jump_url) {
			this.org_activity_banner_jump_url = org_activity_banner_jump_url;
			return this;
		}
	}

	/**
	 * Each record's fields are public and also wrapped by getters and setters, so code may reach
	 * them either way and both touch the same field; the setters return void.
	 */
	public static class RunTeamRecord implements Serializable {
		private static final long serialVersionUID = 6237599876865562985L;
		public int _id;
		public int _run_team_id;
		public long _uid;
		public String _name;
		public String _header_url;
		/**
		 * _distance is a double and _total_time a long; _record_time is kept as a String, so
		 * nothing here parses or orders it as a time.
		 */
		public double _distance;
		public long _total_time;
		public String _record_time;

		public int get_id() {
			return _id;
		}

		public void set_id(int _id) {
			this._id = _id;
		}

		public int get_run_team_id() {
			return _run_team_id;
		}

		public void set_run_team_id(int _run_team_id) {
			this._run_team_id = _run_team_id;
		}

		public long get_uid() {
			return _uid;
		}

		public void set_uid(long _uid) {
			this._uid = _uid;
		}

		public String get_name() {
			return _name;
		}

		public void set_name(String _name) {
			this._name = _name;
		}

		public String get_header_url() {
			return _header_url;
		}

		public void set_header_url(String _header_url) {
			this._header_url = _header_url;
		}

		public double get_distance() {
			return _distance;
		}

		public void set_distance(double _distance) {
			this._distance = _distance;
		}

		public long get_total_time() {
			return _total_time;
		}

		public void set_total_time(long _total_time) {
			this._total_time = _total_time;
		}

		public String get_record_time() {
			return _record_time;
		}

		public void set_record_time(String _record_time) {
			this._record_time = _record_time;
		}

	}
}
