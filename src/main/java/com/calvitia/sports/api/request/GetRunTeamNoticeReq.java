/*
 * Request object holding a single run team id string, null until set, whose resourceName reports
 * RunTeamServer/getRunTeamNotice, sharing the RunTeamServer prefix with the add and delete notice
 * requests.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetRunTeamNoticeReq extends BaseRequestInfo {

    private String runTeamId;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public GetRunTeamNoticeReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/getRunTeamNotice";
    }
}
