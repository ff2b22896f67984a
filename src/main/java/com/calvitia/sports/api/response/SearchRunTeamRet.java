/*
 * Carries a run-team search result as a nested object holding a list of team entities and an int
 * lastId. The entity type is reused from GetRecommendRunTeamRet rather than declared here.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class SearchRunTeamRet extends BaseResponseInfo {
     private SearchRunTeamVec response;

    public SearchRunTeamVec getResponse() {
        return response;
    }

    public void setResponse(SearchRunTeamVec response) {
        this.response = response;
    }

    public static class SearchRunTeamVec {
        private List<GetRecommendRunTeamRet.RunGroupEntity> searchRunTeamVec;


        /**
         * A primitive, so it reads 0 until set, whereas the list stays null if it is never
         * assigned.
         */
        private int lastId;

        public List<GetRecommendRunTeamRet.RunGroupEntity> getSearchRunTeamVec() {
            return searchRunTeamVec;
        }

        /**
         * The parameter name differs from the field, but the call only replaces the stored list
         * reference.
         */
        public void setSearchRunTeamVec(List<GetRecommendRunTeamRet.RunGroupEntity> recommList) {
            this.searchRunTeamVec = recommList;
        }

        public int getLastId() {
            return lastId;
        }

        public void setLastId(int lastId) {
            this.lastId = lastId;
        }
    }
}
