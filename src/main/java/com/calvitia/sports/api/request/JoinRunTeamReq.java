/*
 * Request object with a run team id and a reason string, both null until set, reporting
 * RunTeamServer/joinRunTeam as its resource name.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class JoinRunTeamReq extends BaseRequestInfo {

    private String runTeamId;
    /**
     * Carried exactly as given; no length or emptiness rule is applied here.
     */
    private String reason;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public JoinRunTeamReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/joinRunTeam";
    }
}
