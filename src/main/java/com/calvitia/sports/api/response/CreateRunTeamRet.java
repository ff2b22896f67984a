/*
 * Carries a CreateRunTeamEntity payload on top of BaseResponseInfo. The nested entity groups the
 * created team's name and numeric id with organisation details and two integer status values, each
 * reachable through its own getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;

public class CreateRunTeamRet extends BaseResponseInfo {
    private CreateRunTeamEntity response;

    public CreateRunTeamEntity getResponse() {
        return response;
    }

    public void setResponse(CreateRunTeamEntity response) {
        this.response = response;
    }

    /**
     * The explicit serialVersionUID keeps the stream identity fixed, so fields can be added while
     * older serialized instances stay readable. Changing a field's type still breaks reading of
     * those older instances.
     */
    public static class CreateRunTeamEntity implements Serializable {
        private static final long serialVersionUID = 5032186824310465634L;
        private String runTeamName;
        private long teamId;
        private String orgName;
        private String orgCode;
        /**
         * checkOrgStatus and joinOrgstatus are plain ints whose values are not interpreted here.
         * Both stay 0 when never set.
         */
        private int checkOrgStatus;
        private int joinOrgstatus;

        /**
         * The accessors keep the lowercase "status" of joinOrgstatus, unlike getCheckOrgStatus, so
         * callers must match that spelling.
         */
        public int getJoinOrgstatus() {
            return joinOrgstatus;
        }

        public void setJoinOrgstatus(int joinOrgstatus) {
            this.joinOrgstatus = joinOrgstatus;
        }

        public String getRunTeamName() {
            return runTeamName;
        }

        public void setRunTeamName(String runTeamName) {
            this.runTeamName = runTeamName;
        }

        public long getTeamId() {
            return teamId;
        }

        public void setTeamId(long teamId) {
            this.teamId = teamId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public int getCheckOrgStatus() {
            return checkOrgStatus;
        }

        public void setCheckOrgStatus(int checkOrgStatus) {
            this.checkOrgStatus = checkOrgStatus;
        }
    }
}
