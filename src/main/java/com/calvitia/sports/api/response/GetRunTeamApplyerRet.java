package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * One page of the people who asked to join a run group, with the cursor for the next page.
 */
public class GetRunTeamApplyerRet extends BaseResponseInfo {

    private RunTeamApplyerVec response;

    public RunTeamApplyerVec getResponse() {
        return response;
    }

    public void setResponse(RunTeamApplyerVec response) {
        this.response = response;
    }

    public static class RunTeamApplyerVec {
        private List<RunTeamApplyerEntity> applyerListVec;
        private String lastTime;

        public List<RunTeamApplyerEntity> getApplyerListVec() {
            return applyerListVec;
        }

        public void setApplyerListVec(List<RunTeamApplyerEntity> applyerListVec) {
            this.applyerListVec = applyerListVec;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }
    }

    /**
     * status 1: accepted (a member since time); otherwise still waiting.
     */
    public static class RunTeamApplyerEntity {
        private long uid;
        private String name;
        private String headerUrl;
        private String applyReason;
        private String time;
        private int status;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
