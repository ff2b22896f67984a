/*
 * Request object naming a run team and a user id, both private strings that stay null until set,
 * under resource name RunTeamServer/quitRunTeam. The constructor only calls the BaseRequestInfo
 * constructor.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class QuitRunTeamReq extends BaseRequestInfo {

    private String runTeamId;
    private String uid;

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

    public QuitRunTeamReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/quitRunTeam";
    }
}
