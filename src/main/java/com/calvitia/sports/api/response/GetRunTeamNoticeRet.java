/*
 * Carries the notices of a run team. The response field holds a RunTeamNoticeVec wrapping a list
 * of RunTeamNoticeEntity, each with a creation time, text, team id, notice id and an org string.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * 获取跑团公告
 */
public class GetRunTeamNoticeRet extends BaseResponseInfo {

	private RunTeamNoticeVec response;
	
	public RunTeamNoticeVec getResponse() {
		return response;
	}

	public void setResponse(RunTeamNoticeVec response) {
		this.response = response;
	}

	public static class RunTeamNoticeVec {
		private List<RunTeamNoticeEntity> runTeamNoticeVec;
		public List<RunTeamNoticeEntity> getRunTeamNoticeVec() {
			return runTeamNoticeVec;
		}
		public void setRunTeamNoticeVec(List<RunTeamNoticeEntity> runTeamNoticeVec) {
			this.runTeamNoticeVec = runTeamNoticeVec;
		}
		
	}

	public static class RunTeamNoticeEntity {
		private String createTime;
		private String notice;
		private long teamId;
		/**
		 * noticeId is an int while teamId is a long, so notice ids beyond the int range cannot be
		 * stored here.
		 */
		private int noticeId;
		private String org;
		
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getNotice() {
			return notice;
		}
		public void setNotice(String notice) {
			this.notice = notice;
		}
		public long getTeamId() {
			return teamId;
		}
		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}
		public int getNoticeId() {
			return noticeId;
		}
		public void setNoticeId(int noticeId) {
			this.noticeId = noticeId;
		}
		public String getOrg() {
			return org;
		}
		/**
		 * This is the only setter in the entity that returns this; the others return void. So
		 * setOrg can begin a chain, but nothing can follow a void setter.
		 */
		public RunTeamNoticeEntity setOrg(String org) {
			this.org = org;
			return this;
		}
		
	}
}
