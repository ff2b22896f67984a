package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * One page of a run group's member ranking: total is a distance or a step count, by ranking type.
 */
public class GetRunTeamOrderRet extends BaseResponseInfo {

    private List<RunTeamOrderEntity> response;

    public List<RunTeamOrderEntity> getResponse() {
        return response;
    }

    public void setResponse(List<RunTeamOrderEntity> response) {
        this.response = response;
    }

    public static class RunTeamOrderEntity {
        private long userId;
        private String userName;
        private double total;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
