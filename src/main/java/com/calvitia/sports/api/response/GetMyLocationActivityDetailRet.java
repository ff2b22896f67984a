/*
 * Holds the detail of one activity as the API returns it. The outer class extends BaseResponseInfo
 * and carries a single GetMyLocationActivityDetailVec in its response field, and the nested types
 * describe the parts of that detail. The detail holds lists of CompetitionTaskEntity and
 * CompetitionRedYellowInfo and a HashMap of CometitionWaterMarkEntity values, and each
 * CompetitionTaskEntity holds CompetitionRedYellowInfo items of its own. There is no logic beyond
 * field access: every setter stores its argument and returns the same object, so calls can be
 * chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Only stores and hands back the detail in response, next to whatever BaseResponseInfo adds;
 * nothing here builds or checks the detail.
 */
public class GetMyLocationActivityDetailRet extends BaseResponseInfo {

	/**
	 * @属性：竞速活动详情
	 */
	private GetMyLocationActivityDetailVec response;

	/**
	 * Returns null when no detail was set, so callers must check before reading fields of the
	 * result.
	 */
	public GetMyLocationActivityDetailVec getResponse() {
		return response;
	}

	/**
	 * Returns this wrapper, not the detail, so setResponse(d).getResponse() yields d.
	 */
	public GetMyLocationActivityDetailRet setResponse(GetMyLocationActivityDetailVec response) {
		this.response = response;
		return this;
	}

	/**
	 * Plain holder for one activity's detail. The int and long fields read as 0 when never set, so
	 * a stored 0 cannot be told apart from a value that was never filled, while the String, List
	 * and HashMap fields read as null.
	 */
	public static class GetMyLocationActivityDetailVec {
		private String bgUrl;
		private String coverImgUrl;
		private int mission_type;
		private String teamName;
		private String activityName;
		private int teamId;
		private long activityStartTime;
		private long activityEndTime;
		private String teamInfoUrl;
		private int finishStatus;
		private int pathId;
		private String pathName;
		private String pathOrder;
		private String honorUrl;
		private String serialNumber;
		private int status;
		private String redImagUrl;
		private String yellowImagUrl;
		/**
		 * Activity-level red/yellow events, kept in a field separate from the redYellowInfoVec
		 * that each CompetitionTaskEntity carries, so setting one list leaves the other untouched.
		 */
		private List<CompetitionRedYellowInfo> redYellowInfoVec;
		private List<CompetitionTaskEntity> completeItemVec;
		/**
		 * Declared as HashMap rather than Map, so setItemWaterMap accepts only a HashMap or a
		 * subclass of it. Keys are Integer objects, so an int lookup autoboxes, and a missing key
		 * gives null; the map itself is null until set.
		 */
		private HashMap<Integer,CometitionWaterMarkEntity> itemWaterMap ;
		/**
		 * Typed with a nested class of GetLocationActivityMissionNowInfoRet, so this detail shares
		 * that type with the other response instead of declaring its own.
		 */
		private GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfo;
		private int isShowCoverText;

		public int getMission_type() {
			return mission_type;
		}

		public GetMyLocationActivityDetailVec setMission_type(int mission_type) {
			this.mission_type = mission_type;
			return this;
		}

		public String getTeamName() {
			return teamName;
		}

		public GetMyLocationActivityDetailVec setTeamName(String teamName) {
			this.teamName = teamName;
			return this;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public GetMyLocationActivityDetailVec setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
			return this;
		}

		public String getBgUrl() {
			return bgUrl;
		}

		public GetMyLocationActivityDetailVec setBgUrl(String bgUrl) {
			this.bgUrl = bgUrl;
			return this;
		}

		public long getActivityEndTime() {
			return activityEndTime;
		}

		public GetMyLocationActivityDetailVec setActivityEndTime(long activityEndTime) {
			this.activityEndTime = activityEndTime;
			return this;
		}

		public String getPathName() {
			return pathName;
		}

		public GetMyLocationActivityDetailVec setPathName(String pathName) {
			this.pathName = pathName;
			return this;
		}

		public String getPathOrder() {
			return pathOrder;
		}

		public GetMyLocationActivityDetailVec setPathOrder(String pathOrder) {
			this.pathOrder = pathOrder;
			return this;
		}

		public int getPathId() {
			return pathId;
		}

		public GetMyLocationActivityDetailVec setPathId(int pathId) {
			this.pathId = pathId;
			return this;
		}

		/**
		 * Returns the stored map itself, so entries put through the result change what this object
		 * holds.
		 */
		public HashMap<Integer, CometitionWaterMarkEntity> getItemWaterMap() {
			return itemWaterMap;
		}

		public GetMyLocationActivityDetailVec setItemWaterMap(HashMap<Integer, CometitionWaterMarkEntity> itemWaterMap) {
			this.itemWaterMap = itemWaterMap;
			return this;
		}

		/**
		 * Hands back the same list reference that setCompleteItemVec stored, or null if none was
		 * stored.
		 */
		public List<CompetitionTaskEntity> getCompleteItemVec() {
			return completeItemVec;
		}

		public GetMyLocationActivityDetailVec setCompleteItemVec(List<CompetitionTaskEntity> completeItemVec) {
			this.completeItemVec = completeItemVec;
			return this;
		}

		public String getActivityName() {
			return activityName;
		}

		public GetMyLocationActivityDetailVec setActivityName(String activityName) {
			this.activityName = activityName;
			return this;
		}

		public int getTeamId() {
			return teamId;
		}

		public GetMyLocationActivityDetailVec setTeamId(int teamId) {
			this.teamId = teamId;
			return this;
		}

		public long getActivityStartTime() {
			return activityStartTime;
		}

		public GetMyLocationActivityDetailVec setActivityStartTime(long activityStartTime) {
			this.activityStartTime = activityStartTime;
			return this;
		}

		public String getTeamInfoUrl() {
			return teamInfoUrl;
		}

		public GetMyLocationActivityDetailVec setTeamInfoUrl(String teamInfoUrl) {
			this.teamInfoUrl = teamInfoUrl;
			return this;
		}

		public int getFinishStatus() {
			return finishStatus;
		}

		public GetMyLocationActivityDetailVec setFinishStatus(int finishStatus) {
			this.finishStatus = finishStatus;
			return this;
		}

		public int getStatus() {
			return status;
		}

		public GetMyLocationActivityDetailVec setStatus(int status) {
			this.status = status;
			return this;
		}

		public String getHonorUrl() {
			return honorUrl;
		}

		public GetMyLocationActivityDetailVec setHonorUrl(String honorUrl) {
			this.honorUrl = honorUrl;
			return this;
		}

		public String getYellowImagUrl() {
			return yellowImagUrl;
		}

		public GetMyLocationActivityDetailVec setYellowImagUrl(String yellowImagUrl) {
			this.yellowImagUrl = yellowImagUrl;
			return this;
		}

		public String getRedImagUrl() {
			return redImagUrl;
		}

		public GetMyLocationActivityDetailVec setRedImagUrl(String redImagUrl) {
			this.redImagUrl = redImagUrl;
			return this;
		}

		public List<CompetitionRedYellowInfo> getRedYellowInfoVec() {
			return redYellowInfoVec;
		}

		public GetMyLocationActivityDetailVec setRedYellowInfoVec(List<CompetitionRedYellowInfo> redYellowInfoVec) {
			this.redYellowInfoVec = redYellowInfoVec;
			return this;
		}

		public GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity getExtraMissionInfo() {
			return extraMissionInfo;
		}

		public GetMyLocationActivityDetailVec setExtraMissionInfo(GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfo) {
			this.extraMissionInfo = extraMissionInfo;
			return this;
		}

		public String getCoverImgUrl() {
			return coverImgUrl;
		}

		public GetMyLocationActivityDetailVec setCoverImgUrl(String coverImgUrl) {
			this.coverImgUrl = coverImgUrl;
			return this;
		}

		public int getIsShowCoverText() {
			return isShowCoverText;
		}

		public GetMyLocationActivityDetailVec setIsShowCoverText(int isShowCoverText) {
			this.isShowCoverText = isShowCoverText;
			return this;
		}
	}

	/**
	 * @属性：竞速活动红黄牌事件
	 */
	public static class CompetitionRedYellowInfo{
		/**
		 * Fields of one red/yellow event: the primitives default to 0 and desc to null until set.
		 * For example, new CompetitionRedYellowInfo().setDesc(d).setElasticTime(5) returns that
		 * one instance with elasticTime 5 while createTime is still 0.
		 */
		private long createTime;
		private String desc;
		private int elasticTime;
		private int ownerItem;

		public long getCreateTime() {
			return createTime;
		}

		public CompetitionRedYellowInfo setCreateTime(long createTime) {
			this.createTime = createTime;
			return this;
		}

		public String getDesc() {
			return desc;
		}

		public CompetitionRedYellowInfo setDesc(String desc) {
			this.desc = desc;
			return this;
		}

		public int getElasticTime() {
			return elasticTime;
		}

		public CompetitionRedYellowInfo setElasticTime(int elasticTime) {
			this.elasticTime = elasticTime;
			return this;
		}

		public int getOwnerItem() {
			return ownerItem;
		}

		public CompetitionRedYellowInfo setOwnerItem(int ownerItem) {
			this.ownerItem = ownerItem;
			return this;
		}
	}

	/**
	 * @属性：竞速活动完成任务
	 */
	public static class CompetitionTaskEntity {
		/**
		 * itemId and itemNumber are separate ints that both read 0 until set; completeTime is a
		 * long.
		 */
		private String itemName;
		private int itemId;
		private long completeTime;
		private String itemInfoUrl;
		private int type;
		private int itemNumber;
		/**
		 * Each task carries its own list, independent of the detail-level redYellowInfoVec; it is
		 * null when none was set for this task.
		 */
		private List<CompetitionRedYellowInfo> redYellowInfoVec;
		/**
		 * Held as an int rather than a boolean, so any value can be stored; unset it reads as 0.
		 */
		private int isTreasureFound;

		public String getItemName() {
			return itemName;
		}

		public CompetitionTaskEntity setItemName(String itemName) {
			this.itemName = itemName;
			return this;
		}

		public int getItemId() {
			return itemId;
		}

		public CompetitionTaskEntity setItemId(int itemId) {
			this.itemId = itemId;
			return this;
		}

		public long getCompleteTime() {
			return completeTime;
		}

		public CompetitionTaskEntity setCompleteTime(long completeTime) {
			this.completeTime = completeTime;
			return this;
		}

		public String getItemInfoUrl() {
			return itemInfoUrl;
		}

		public CompetitionTaskEntity setItemInfoUrl(String itemInfoUrl) {
			this.itemInfoUrl = itemInfoUrl;
			return this;
		}

		public int getType() {
			return type;
		}

		public CompetitionTaskEntity setType(int type) {
			this.type = type;
			return this;
		}

		public int getItemNumber() {
			return itemNumber;
		}

		public CompetitionTaskEntity setItemNumber(int itemNumber) {
			this.itemNumber = itemNumber;
			return this;
		}

		public List<CompetitionRedYellowInfo> getRedYellowInfoVec() {
			return redYellowInfoVec;
		}

		public CompetitionTaskEntity setRedYellowInfoVec(List<CompetitionRedYellowInfo> redYellowInfoVec) {
			this.redYellowInfoVec = redYellowInfoVec;
			return this;
		}

		public int getIsTreasureFound() {
			return isTreasureFound;
		}

		public CompetitionTaskEntity setIsTreasureFound(int isTreasureFound) {
			this.isTreasureFound = isTreasureFound;
			return this;
		}
	}

	/**
	 * @属性：竞速活动指定水印
	 */
	public static class CometitionWaterMarkEntity{
		/**
		 * resourceJson is kept as a raw String; nothing here parses it, so any parsing is left to
		 * the code that reads it.
		 */
		private String name;
		private String resourceJson;
		private int type;

		public String getName() {
			return name;
		}

		public CometitionWaterMarkEntity setName(String name) {
			this.name = name;
			return this;
		}

		public String getResourceJson() {
			return resourceJson;
		}

		public CometitionWaterMarkEntity setResourceJson(String resourceJson) {
			this.resourceJson = resourceJson;
			return this;
		}

		public int getType() {
			return type;
		}

		public CometitionWaterMarkEntity setType(int type) {
			this.type = type;
			return this;
		}
	}
}
