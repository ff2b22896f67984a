/*
 * Describes one run-team activity in detail. RunTeamActivityDetailRes keeps the id, name, start
 * and end times, signup window, address, coordinates, image URLs, content text, two signup flags
 * and a nickname. It also holds the required and optional fields both as raw strings and as
 * integer-keyed maps. The outer class and RunTeamActivityDetailRes both declare Serializable, and
 * every setter returns its own object for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class GetRunTeamActivityDetailRet extends BaseResponseInfo implements Serializable{
	
	private RunTeamActivityDetailRes response;

	public static class RunTeamActivityDetailRes implements Serializable{
		/**
		 * Matches the int activity_id of GetRunTeamActivityListRet.ActivityInfo.
		 */
		private int activityId;
		private String name;
		/**
		 * All times here are kept as strings; the class itself does no parsing or comparison.
		 */
		private String startDatetime;
		private String endDatetime;
		private String signupStartDatetime;
		private String signupEndDatetime;
		private String address;
		/**
		 * Spelled this way in the field, in getLongtitude and in setLongtitude alike.
		 */
		private double longtitude;
		private double latitude;
		/**
		 * A list of image URL strings; the getter returns the list itself.
		 */
		private List<String> imagUrl;
		private String mapImageUrl;
		private String content;
		/**
		 * isSignup and doSignup are separate int fields with their own setters; the class does not
		 * link their values.
		 */
		private int isSignup;
		private int doSignup;
		private String nickName;
		/**
		 * The raw string forms sit beside requiredMap and optionalMap. The class builds neither
		 * from the other, so setting one does not update the other.
		 */
		private String fieldsRequired;
		private String fieldsOptional;
		/**
		 * TreeMap iterates in ascending key order, e.g. keys 3, 1, 2 come back as 1, 2, 3. The
		 * setter takes a TreeMap type, so a plain HashMap cannot be passed to it.
		 */
		private TreeMap<Integer, String> requiredMap;
		private TreeMap<Integer, String> optionalMap;
		public int getActivityId() {
			return activityId;
		}
		public RunTeamActivityDetailRes setActivityId(int activityId) {
			this.activityId = activityId;
			return this;
		}
		public String getName() {
			return name;
		}
		public RunTeamActivityDetailRes setName(String name) {
			this.name = name;
			return this;
		}
		public String getStartDatetime() {
			return startDatetime;
		}
		public RunTeamActivityDetailRes setStartDatetime(String startDatetime) {
			this.startDatetime = startDatetime;
			return this;
		}
		public String getEndDatetime() {
			return endDatetime;
		}
		public RunTeamActivityDetailRes setEndDatetime(String endDatetime) {
			this.endDatetime = endDatetime;
			return this;
		}
		public String getSignupStartDatetime() {
			return signupStartDatetime;
		}
		public RunTeamActivityDetailRes setSignupStartDatetime(
				String signupStartDatetime) {
			this.signupStartDatetime = signupStartDatetime;
			return this;
		}
		public String getSignupEndDatetime() {
			return signupEndDatetime;
		}
		public RunTeamActivityDetailRes setSignupEndDatetime(
				String signupEndDatetime) {
			this.signupEndDatetime = signupEndDatetime;
			return this;
		}
		public String getAddress() {
			return address;
		}
		public RunTeamActivityDetailRes setAddress(String address) {
			this.address = address;
			return this;
		}
		public double getLongtitude() {
			return longtitude;
		}
		public RunTeamActivityDetailRes setLongtitude(double longtitude) {
			this.longtitude = longtitude;
			return this;
		}
		public double getLatitude() {
			return latitude;
		}
		public RunTeamActivityDetailRes setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}
		public List<String> getImagUrl() {
			return imagUrl;
		}
		public RunTeamActivityDetailRes setImagUrl(List<String> imagUrl) {
			this.imagUrl = imagUrl;
			return this;
		}
		
		public String getMapImageUrl() {
			return mapImageUrl;
		}
		public RunTeamActivityDetailRes setMapImageUrl(String mapImageUrl) {
			this.mapImageUrl = mapImageUrl;
			return this;
		}
		public String getContent() {
			return content;
		}
		public RunTeamActivityDetailRes setContent(String content) {
			this.content = content;
			return this;
		}
		public int getIsSignup() {
			return isSignup;
		}
		public RunTeamActivityDetailRes setIsSignup(int isSignup) {
			this.isSignup = isSignup;
			return this;
		}
		public String getFieldsRequired() {
			return fieldsRequired;
		}
		public RunTeamActivityDetailRes setFieldsRequired(String fieldsRequired) {
			this.fieldsRequired = fieldsRequired;
			return this;
		}
		public String getFieldsOptional() {
			return fieldsOptional;
		}
		public RunTeamActivityDetailRes setFieldsOptional(String fieldsOptional) {
			this.fieldsOptional = fieldsOptional;
			return this;
		}
		public TreeMap<Integer, String> getRequiredMap() {
			return requiredMap;
		}
		public RunTeamActivityDetailRes setRequiredMap(TreeMap<Integer, String> requiredMap) {
			this.requiredMap = requiredMap;
			return this;
		}
		public TreeMap<Integer, String> getOptionalMap() {
			return optionalMap;
		}
		public RunTeamActivityDetailRes setOptionalMap(TreeMap<Integer, String> optionalMap) {
			this.optionalMap = optionalMap;
			return this;
		}
		public int getDoSignup() {
			return doSignup;
		}
		public RunTeamActivityDetailRes setDoSignup(int doSignup) {
			this.doSignup = doSignup;
			return this;
		}
		public String getNickName() {
			return nickName;
		}
		public RunTeamActivityDetailRes setNickName(String nickName) {
			this.nickName = nickName;
			return this;
		}
		
	}
	public RunTeamActivityDetailRes getResponse() {
		return response;
	}
	/**
	 * Returns this, so the outer object can also be filled in one chain.
	 */
	public GetRunTeamActivityDetailRet setResponse(
			RunTeamActivityDetailRes response) {
		this.response = response;
		return this;
	}
	
}
