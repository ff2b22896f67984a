/*
 * Holds the state behind red-dot badges and social message counts: reply counts, the newest honor,
 * run-team and organization notices, per-team and per-organization activity maps, and markers for
 * the last seen feed, activity and fan totals, all sent under redPoint. Small nested Serializable
 * classes carry the per-team, per-organization and honor entries. Every reference field starts
 * null except version, which starts as an empty string, and every long starts at 0.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 红点、社交消息请求
 * 
 */
public class RedPointReq extends BaseRequestInfo
{

	/**
	 * 社交消息 回复 点赞消息数
	 */
	public long redZanNum;
	/**
	 * 社交消息 回复 评论消息数
	 */
	public long redRemarkNum;
	
	/**
	 * 最新一条荣誉信息
	 */
	public HonorRed lastHonorRed;
	
	/**
	 * Private, unlike most fields here, so it is reached only through its getter. The setter keeps
	 * the caller's map itself, so later edits by the caller show through.
	 */
	private Map<Long, Long> runTeamActivityRedInfo;
	
	//机构课程
	private Map<String, Long> orgActivityRedInfo;

	/**
	 * 机构列表,用于展示机构消息
	 */
	private List<OrgNoticeRed> lastOrgNoticeRed;
	
	public RunTeamInfo runTeamLastInfo;
	/**
	 * Both lists share the RunTeamRed entry type and stay null until they are set.
	 */
	public List<RunTeamRed> runTeamNoticeRed,runTeamApplyerRed;
	
	// 上一次动态更新时间
	public long lastDynamicUpdateTime = 0;
	
	//上一次俱乐部活动更新时间
	public long lastActivityUpdateTime = 0;
		
	//上一次总的粉丝数
	public long lastTotalFansCount = 0;
	//版本号
	public String version = "";
	
	//机构列表
	public static class OrgNoticeRed implements Serializable {
		/**
		 * No serialVersionUID is declared here, so Java derives one from the class shape, and
		 * adding or renaming a field changes it.
		 */
		public String org;
		public long lastTime;
	}
	
	//跑团加入等消息红点
	public static class RunTeamRed implements Serializable{
		/**
		 * A fixed id lets serialized entries still read back after compatible edits to the class.
		 */
		private static final long serialVersionUID = 2911273562825734620L;
		public long teamId,lastTime;
		public long getTeamId() {
			return teamId;
		}
		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}
		public long getLastTime() {
			return lastTime;
		}
		public void setLastTime(long lastTime) {
			this.lastTime = lastTime;
		}
	}
	public static class RunTeamInfo implements Serializable{
		private static final long serialVersionUID = -1403758893089000153L;
		/**
		 * isTipShow is a long, not a boolean, and like the other two it defaults to 0.
		 */
		public long teamId,lastJoinTime,isTipShow;
		public String lastJoinName;
		public long getIsTipShow() {
			return isTipShow;
		}
		public void setIsTipShow(long isTipShow) {
			this.isTipShow = isTipShow;
		}
		public long getTeamId() {
			return teamId;
		}
		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}
		public long getLastJoinTime() {
			return lastJoinTime;
		}
		public void setLastJoinTime(long lastJoinTime) {
			this.lastJoinTime = lastJoinTime;
		}
		public String getLastJoinName() {
			return lastJoinName;
		}
		public void setLastJoinName(String lastJoinName) {
			this.lastJoinName = lastJoinName;
		}
		
	}
	
	/**
	 * 荣誉结构
	 */
	public static class HonorRed implements Serializable{
		public String name;
		public long hid;
		
		/**
		 * Fixed for the same reason as in the other nested classes: serialized honors stay
		 * readable after compatible changes.
		 */
		private static final long serialVersionUID = 673400244588879866L;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public long getHid() {
			return hid;
		}
		public void setHid(long hid) {
			this.hid = hid;
		}
		
	}

	
	public Map<Long, Long> getRunTeamActivityRedInfo() {
		return runTeamActivityRedInfo;
	}

	public void setRunTeamActivityRedInfo(Map<Long, Long> runTeamActivityRedInfo) {
		this.runTeamActivityRedInfo = runTeamActivityRedInfo;
	}
	
	public Map<String, Long> getOrgActivityRedInfo() {
		return orgActivityRedInfo;
	}

	public void setOrgActivityRedInfo(Map<String, Long> orgActivityRedInfo) {
		this.orgActivityRedInfo = orgActivityRedInfo;
	}
	
	/**
	 * The fully qualified type names the same nested OrgNoticeRed class that is declared above.
	 */
	public List<com.calvitia.sports.api.request.RedPointReq.OrgNoticeRed> getLastOrgNoticeRed() {
		return lastOrgNoticeRed;
	}

	public void setLastOrgNoticeRed(
			List<com.calvitia.sports.api.request.RedPointReq.OrgNoticeRed> lastOrgNoticeRed) {
		this.lastOrgNoticeRed = lastOrgNoticeRed;
	}

	public RunTeamInfo getRunTeamLastInfo() {
		return runTeamLastInfo;
	}

	public void setRunTeamLastInfo(RunTeamInfo runTeamLastInfo) {
		this.runTeamLastInfo = runTeamLastInfo;
	}

	public List<RunTeamRed> getRunTeamNoticeRed() {
		return runTeamNoticeRed;
	}

	public void setRunTeamNoticeRed(List<RunTeamRed> runTeamNoticeRed) {
		this.runTeamNoticeRed = runTeamNoticeRed;
	}

	public List<RunTeamRed> getRunTeamApplyerRed() {
		return runTeamApplyerRed;
	}

	public void setRunTeamApplyerRed(List<RunTeamRed> runTeamApplyerRed) {
		this.runTeamApplyerRed = runTeamApplyerRed;
	}

	public void setLastDynamicUpdateTime(long lastDynamicUpdateTime) {
		this.lastDynamicUpdateTime = lastDynamicUpdateTime;
	}

	public long getLastDynamicUpdateTime() {
		return lastDynamicUpdateTime;
	}
	
	public long getLastActivityUpdateTime() {
		return lastActivityUpdateTime;
	}

	public void setLastActivityUpdateTime(long lastActivityUpdateTime) {
		this.lastActivityUpdateTime = lastActivityUpdateTime;
	}
	
	public void setLastTotalFansCount(long lastTotalFansCount) {
		this.lastTotalFansCount = lastTotalFansCount;
	}

	public long getLastTotalFansCount() {
		return lastTotalFansCount;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String resourceName()
	{
		return "redPoint";
	}

	public long getRedZanNum() {
		return redZanNum;
	}

	public void setRedZanNum(long redZanNum) {
		this.redZanNum = redZanNum;
	}

	public long getRedRemarkNum() {
		return redRemarkNum;
	}

	public void setRedRemarkNum(long redRemarkNum) {
		this.redRemarkNum = redRemarkNum;
	}

	public HonorRed getLastHonorRed() {
		return lastHonorRed;
	}

	public void setLastHonorRed(HonorRed lastHonorRed) {
		this.lastHonorRed = lastHonorRed;
	}
	
	

}
