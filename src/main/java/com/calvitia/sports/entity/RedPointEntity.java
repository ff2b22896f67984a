/*
 * Gathers several counters and markers in one object: update times, a fan count, the server time,
 * a version string, Zan and remark counts, lists of RunTeamRed and OrgNoticeRed items, a
 * RunTeamInfo, a HonorRed and two maps keyed by id. Each field is private, with a setter that
 * stores the reference it is given and a getter that returns that same reference. Lists and maps
 * are therefore shared with the caller rather than copied, and reference fields stay null until
 * set.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.request.RedPointReq.HonorRed;
import com.calvitia.sports.api.request.RedPointReq.OrgNoticeRed;
import com.calvitia.sports.api.request.RedPointReq.RunTeamInfo;
import com.calvitia.sports.api.request.RedPointReq.RunTeamRed;

import java.util.List;
import java.util.Map;

public class RedPointEntity {

	/**
	 * Primitive time and count fields default to 0 until set, so a 0 cannot be told apart from a
	 * value that was never received.
	 */
	private long curDynamicUpdateTime;
	
	private long activitiesUpdateTime;
	
	private int curTotalFansCount;
	
	private long curServerTime;
	
	private String version;
	
	private List<RunTeamRed> runTeamNoticeRed;
	
	private List<RunTeamRed> runTeamApplyerRed;
	
	private RunTeamInfo runTeamLastInfo;
	
	private  long redZanNum;
	
	private long redRemarkNum;
	
    private HonorRed lastHonorRed;
    
    private List<OrgNoticeRed> lastOrgNoticeRed;
    
    /**
     * 跑团活动的红点信息，key是runTeamId
     */
    private Map<Long,Long> runTeamActivityRedInfo;
    
    /**
     * 组织活动的红点信息，key是orgId
     */
    private Map<String,Long> orgActivityRedInfo;
    

	/**
	 * The keys are Long, so a lookup with an int id autoboxes to Integer and returns null even
	 * when that id is present. Convert the id to long before calling get.
	 */
	public Map<Long, Long> getRunTeamActivityRedInfo() {
		return runTeamActivityRedInfo;
	}

	public void setRunTeamActivityRedInfo(Map<Long, Long> runTeamActivityRedInfo) {
		this.runTeamActivityRedInfo = runTeamActivityRedInfo;
	}

	/**
	 * Returns null, not an empty map, when setOrgActivityRedInfo was never called, so callers must
	 * check before looking up or iterating.
	 */
	public Map<String, Long> getOrgActivityRedInfo() {
		return orgActivityRedInfo;
	}

	public void setOrgActivityRedInfo(Map<String, Long> orgActivityRedInfo) {
		this.orgActivityRedInfo = orgActivityRedInfo;
	}


    
    public List<OrgNoticeRed> getLastOrgNoticeRed() {
		return lastOrgNoticeRed;
	}

	public void setLastOrgNoticeRed(List<OrgNoticeRed> lastOrgNoticeRed) {
		this.lastOrgNoticeRed = lastOrgNoticeRed;
	}

	public long getCurDynamicUpdateTime() {
		return curDynamicUpdateTime;
	}

	public void setCurDynamicUpdateTime(long curDynamicUpdateTime) {
		this.curDynamicUpdateTime = curDynamicUpdateTime;
	}

	public long getActivitiesUpdateTime() {
		return activitiesUpdateTime;
	}

	public void setActivitiesUpdateTime(long activitiesUpdateTime) {
		this.activitiesUpdateTime = activitiesUpdateTime;
	}

	public int getCurTotalFansCount() {
		return curTotalFansCount;
	}

	public void setCurTotalFansCount(int curTotalFansCount) {
		this.curTotalFansCount = curTotalFansCount;
	}

	public long getCurServerTime() {
		return curServerTime;
	}

	public void setCurServerTime(long curServerTime) {
		this.curServerTime = curServerTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public RunTeamInfo getRunTeamLastInfo() {
		return runTeamLastInfo;
	}

	public void setRunTeamLastInfo(RunTeamInfo runTeamLastInfo) {
		this.runTeamLastInfo = runTeamLastInfo;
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
