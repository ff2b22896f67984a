/*
 * Request object holding one run team id string, null until setRunTeamId runs, with resource name
 * RunTeamServer/getRunTeamIntroduction; its setter returns void, unlike the chained one in
 * GetMyRunTeamDetailInfoReq.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetRunTeamIntroductionReq extends BaseRequestInfo {

    private String runTeamId;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public GetRunTeamIntroductionReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/getRunTeamIntroduction";
    }


}
