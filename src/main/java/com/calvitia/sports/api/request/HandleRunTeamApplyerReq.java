/*
 * Request object naming a run team, a user id and a handle type, all private strings set through
 * setters, with resourceName fixed to RunTeamServer/handleRunTeamApplyer.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class HandleRunTeamApplyerReq extends BaseRequestInfo {
    private String runTeamId;
    private String uid;
    /**
     * A free-form string; this class defines no allowed values or constants for it, so any value
     * the caller sets is carried as is.
     */
    private String handleType;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public HandleRunTeamApplyerReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/handleRunTeamApplyer";
    }
}
