/*
 * Request object carrying a run team's numeric id and a notice text, with resourceName fixed to
 * RunTeamServer/addRunTeamNotice.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class AddRunTeamNoticeReq extends BaseRequestInfo {

    /**
     * A primitive long, so it reads 0 until setTeamId runs; the other run team requests here hold
     * the team id as a String.
     */
    private long teamId;
    private String notice;
    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long runTeamId) {
        this.teamId = runTeamId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public AddRunTeamNoticeReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/addRunTeamNotice";
    }
}
