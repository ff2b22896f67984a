package com.calvitia.sports.api.response;

import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * What the nearby map shows around the user: runners, run teams and activities, each placed at a
 * coordinate. Distances are metres, steps a count, both over the current week.
 */
public class NearByInfoRet extends BaseResponseInfo {

	private NearByInfoVec response;

	public NearByInfoVec getResponse() {
		return response;
	}

	public void setResponse(NearByInfoVec response) {
		this.response = response;
	}

	public static class NearByInfoVec {
		private List<NearbyUserEntity> nearbyUser;
		private List<NearbyRunteamEntity> nearbyRunTeam;
		private List<NearbyActivityEntity> nearbyActivity;

		public List<NearbyUserEntity> getNearbyUser() {
			return nearbyUser;
		}

		public void setNearbyUser(List<NearbyUserEntity> nearbyUser) {
			this.nearbyUser = nearbyUser;
		}

		public List<NearbyRunteamEntity> getNearbyRunTeam() {
			return nearbyRunTeam;
		}

		public void setNearbyRunTeam(List<NearbyRunteamEntity> nearbyRunTeam) {
			this.nearbyRunTeam = nearbyRunTeam;
		}

		public List<NearbyActivityEntity> getNearbyActivity() {
			return nearbyActivity;
		}

		public void setNearbyActivity(List<NearbyActivityEntity> nearbyActivity) {
			this.nearbyActivity = nearbyActivity;
		}
	}

	/**
	 * One map item. Two items are the same item when they are of the same kind and have the same
	 * id, so a list of them can be deduplicated through a set. clientIndex is set by the screen
	 * (1-3 for the top three), not by the server.
	 */
	public static abstract class NearbyBaseEntity {
		private long id;
		private double latitude;
		private double longitude;
		private String avataUrl;
		private int clientIndex;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public String getAvataUrl() {
			return avataUrl;
		}

		public void setAvataUrl(String avataUrl) {
			this.avataUrl = avataUrl;
		}

		public int getClientIndex() {
			return clientIndex;
		}

		public void setClientIndex(int clientIndex) {
			this.clientIndex = clientIndex;
		}

		/** The image of the item's marker. */
		public String getImageUrl() {
			return avataUrl;
		}

		/** The image shown while, or instead of, loading getImageUrl. */
		public abstract int getDefaultDrawableId();

		/** Tells the marker's kind when it is clicked. */
		public abstract String getMarkerSnippet();

		@Override
		public boolean equals(Object o) {
			return o != null && o.getClass() == getClass() && ((NearbyBaseEntity) o).id == id;
		}

		@Override
		public int hashCode() {
			return (int) (id ^ (id >>> 32));
		}
	}

	public static class NearbyUserEntity extends NearbyBaseEntity {
		private long userId;
		private long runTeamId;
		private String name;
		private int gender;
		/** 1 followed by me, 0 not followed. */
		private int status;
		private float weekRunDistance;
		private long weekWalSteps;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public long getRunTeamId() {
			return runTeamId;
		}

		public void setRunTeamId(long runTeamId) {
			this.runTeamId = runTeamId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public float getWeekRunDistance() {
			return weekRunDistance;
		}

		public void setWeekRunDistance(float weekRunDistance) {
			this.weekRunDistance = weekRunDistance;
		}

		public long getWeekWalSteps() {
			return weekWalSteps;
		}

		public void setWeekWalSteps(long weekWalSteps) {
			this.weekWalSteps = weekWalSteps;
		}

		@Override
		public int getDefaultDrawableId() {
			return R.drawable.common_default_userphoto_78;
		}

		@Override
		public String getMarkerSnippet() {
			return "marker_user";
		}
	}

	public static class NearbyRunteamEntity extends NearbyBaseEntity {
		private long runTeamId;
		private long userId;
		private String name;
		private int gender;
		/** 0 not a member, 1 applied, 2 member. */
		private int status;
		private int memberNum;
		private float weekRunDistance;
		private long weekWalSteps;
		private long sortFactor;

		public long getRunTeamId() {
			return runTeamId;
		}

		public void setRunTeamId(long runTeamId) {
			this.runTeamId = runTeamId;
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getMemberNum() {
			return memberNum;
		}

		public void setMemberNum(int memberNum) {
			this.memberNum = memberNum;
		}

		public float getWeekRunDistance() {
			return weekRunDistance;
		}

		public void setWeekRunDistance(float weekRunDistance) {
			this.weekRunDistance = weekRunDistance;
		}

		public long getWeekWalSteps() {
			return weekWalSteps;
		}

		public void setWeekWalSteps(long weekWalSteps) {
			this.weekWalSteps = weekWalSteps;
		}

		public long getSortFactor() {
			return sortFactor;
		}

		public void setSortFactor(long sortFactor) {
			this.sortFactor = sortFactor;
		}

		@Override
		public int getDefaultDrawableId() {
			return R.drawable.icon_default_rungroup;
		}

		@Override
		public String getMarkerSnippet() {
			return "marker_runteam";
		}
	}

	public static class NearbyActivityEntity extends NearbyBaseEntity {
		private int gender;
		private float weekRunDistance;
		private long weekWalSteps;
		private long sortFactor;

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public float getWeekRunDistance() {
			return weekRunDistance;
		}

		public void setWeekRunDistance(float weekRunDistance) {
			this.weekRunDistance = weekRunDistance;
		}

		public long getWeekWalSteps() {
			return weekWalSteps;
		}

		public void setWeekWalSteps(long weekWalSteps) {
			this.weekWalSteps = weekWalSteps;
		}

		public long getSortFactor() {
			return sortFactor;
		}

		public void setSortFactor(long sortFactor) {
			this.sortFactor = sortFactor;
		}

		@Override
		public int getDefaultDrawableId() {
			return R.drawable.icon_competition_activity;
		}

		@Override
		public String getMarkerSnippet() {
			return "marker_activity";
		}
	}
}
