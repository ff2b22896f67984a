/*
 * Wraps GetLastLocationActivityListVec, which pairs a long lastTime with a list of
 * CompetitionLastActivityEntity items defined in GetLocationActivityListRet. The setters on both
 * classes return the receiver, so calls can be chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetLastLocationActivityListRet extends BaseResponseInfo {
    private GetLastLocationActivityListVec response;

    public GetLastLocationActivityListVec getResponse() {
        return response;
    }

    public GetLastLocationActivityListRet setResponse(GetLastLocationActivityListVec response) {
        this.response = response;
        return this;
    }

    public static class GetLastLocationActivityListVec {
        /**
         * lastTime is a long here, unlike the String lastTime in GetCommentRet. It defaults to 0
         * when unset.
         */
        private long lastTime;
        /**
         * The element type comes from GetLocationActivityListRet, so a change to that nested class
         * changes what this list holds.
         */
        private List<GetLocationActivityListRet.CompetitionLastActivityEntity> lastActivityVec;

        public long getLastTime() {
            return lastTime;
        }

        public GetLastLocationActivityListVec setLastTime(long lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public List<GetLocationActivityListRet.CompetitionLastActivityEntity> getLastActivityVec() {
            return lastActivityVec;
        }

        public GetLastLocationActivityListVec setLastActivityVec(List<GetLocationActivityListRet.CompetitionLastActivityEntity> lastActivityVec) {
            this.lastActivityVec = lastActivityVec;
            return this;
        }
    }
}
