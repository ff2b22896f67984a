/*
 * Request object pairing a run team id with a phone number and a check number, all private strings
 * that stay null until their setters run, under the fixed resource name
 * RunTeamServer/destroyRunTeam.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class DestroyRunTeamReq extends BaseRequestInfo {
    private String runTeamId;
    /**
     * The phone and check numbers are plain strings; this class applies no format or length rule
     * to either.
     */
    private String phone_number;
    private String check_number;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getCheck_number() {
        return check_number;
    }

    public void setCheck_number(String check_number) {
        this.check_number = check_number;
    }

    public DestroyRunTeamReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/destroyRunTeam";
    }
}
