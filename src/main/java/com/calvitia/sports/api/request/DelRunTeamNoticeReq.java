/*
 * Request object naming a run team and one of its notices by string ids, with resourceName fixed
 * to RunTeamServer/delRunTeamNotice.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class DelRunTeamNoticeReq extends BaseRequestInfo {

    /**
     * Kept as a String, while AddRunTeamNoticeReq holds its team id as a long, so callers convert
     * between the two.
     */
    private String runTeamId;
    private String noticeId;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public DelRunTeamNoticeReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/delRunTeamNotice";
    }
}
