/*
 * Models a response whose payload holds a long lastTime and a list of news entries. It reuses
 * GetLocationActivityListRet.CompetitionNewsEntity as the element type, so both responses share
 * one news shape. Setters assign and return this for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetLocationActivityNewsRet extends BaseResponseInfo {

    private GetLocationActivityNewsVec response;

    public GetLocationActivityNewsVec getResponse() {
        return response;
    }

    public GetLocationActivityNewsRet setResponse(GetLocationActivityNewsVec response) {
        this.response = response;
        return this;
    }

    public static class GetLocationActivityNewsVec {
        /**
         * lastTime reads 0 when never set, and the class does not relate it to the publish times
         * of the entries in newsVec.
         */
        private long lastTime;
        private List<GetLocationActivityListRet.CompetitionNewsEntity> newsVec;

        public long getLastTime() {
            return lastTime;
        }

        public GetLocationActivityNewsVec setLastTime(long lastTime) {
            this.lastTime = lastTime;
            return this;
        }

        public List<GetLocationActivityListRet.CompetitionNewsEntity> getNewsVec() {
            return newsVec;
        }

        public GetLocationActivityNewsVec setNewsVec(List<GetLocationActivityListRet.CompetitionNewsEntity> newsVec) {
            this.newsVec = newsVec;
            return this;
        }
    }


}
