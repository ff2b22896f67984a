/*
 * Holds the reply to a run-team activity sign-in: the inherited BaseResponseInfo fields plus a
 * nested payload whose only data is the activity name. Both setters return their own object, so
 * calls can be chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class RunTeamActivitySigninRet extends BaseResponseInfo {

    private RunTeamActivitySigninRes response;

    public RunTeamActivitySigninRes getResponse() {
        return response;
    }

    public RunTeamActivitySigninRet setResponse(RunTeamActivitySigninRes response) {
        this.response = response;
        return this;
    }

    public static class RunTeamActivitySigninRes{
        private String activityName;

        public String getActivityName() {
            return activityName;
        }

        public RunTeamActivitySigninRes setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

    }
}
