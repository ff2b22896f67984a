package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * The run groups the signed-in user belongs to.
 */
public class GetMyRunTeamListRet extends BaseResponseInfo {

    private MyRunTeamVec response;

    public MyRunTeamVec getResponse() {
        return response;
    }

    public void setResponse(MyRunTeamVec response) {
        this.response = response;
    }

    public static class MyRunTeamVec {
        private List<RunTeamBaseInfo> runTeamInfoVec;

        public List<RunTeamBaseInfo> getRunTeamInfoVec() {
            return runTeamInfoVec;
        }

        public void setRunTeamInfoVec(List<RunTeamBaseInfo> runTeamInfoVec) {
            this.runTeamInfoVec = runTeamInfoVec;
        }
    }

    public static class RunTeamBaseInfo {
        private long teamId;
        private String name;
        private String city;
        private long memberNum;
        private String header_url;

        public long getTeamId() {
            return teamId;
        }

        public void setTeamId(long teamId) {
            this.teamId = teamId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(long memberNum) {
            this.memberNum = memberNum;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }
    }
}
