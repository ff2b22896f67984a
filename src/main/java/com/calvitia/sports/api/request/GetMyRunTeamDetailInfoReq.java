/*
 * Request object holding one run team id string, with resourceName reporting
 * RunTeamServer/getRunTeamDesInfo.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetMyRunTeamDetailInfoReq extends BaseRequestInfo {

    private String runTeamId;

    public String getRunTeamId() {
        return runTeamId;
    }

    /**
     * Returns this so the call can be chained, as in new
     * GetMyRunTeamDetailInfoReq().setRunTeamId(id), unlike the void setters elsewhere.
     */
    public GetMyRunTeamDetailInfoReq setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
        return this;
    }

    public GetMyRunTeamDetailInfoReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/getRunTeamDesInfo";
    }
}
