/*
 * Models a response whose payload lists CompetitionTeamSortEntity rows alongside myTeamName and
 * mySort, using the same chaining setters as the other response classes. Nothing here sorts
 * memberList or links myTeamName and mySort to any row in it; values are stored and returned
 * exactly as given.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetLocationActivitySortTeamRet extends BaseResponseInfo {

    private GetLocationActivitySortTeamVec response;

    public GetLocationActivitySortTeamVec getResponse() {
        return response;
    }

    public GetLocationActivitySortTeamRet setResponse(GetLocationActivitySortTeamVec response) {
        this.response = response;
        return this;
    }

    public static class GetLocationActivitySortTeamVec {
        /**
         * memberList keeps whatever order it was set in, and each row's sort field is just a
         * stored int. For example, rows with sort 2, 1 and 3 stay in that order, so a reader
         * wanting them ordered by sort must sort the list itself.
         */
        private List<CompetitionTeamSortEntity> memberList;
        private String myTeamName;
        /**
         * mySort reads 0 when never set, which cannot be told apart from a stored 0.
         */
        private int mySort;

        public List<CompetitionTeamSortEntity> getMemberList() {
            return memberList;
        }

        public GetLocationActivitySortTeamVec setMemberList(List<CompetitionTeamSortEntity> memberList) {
            this.memberList = memberList;
            return this;
        }

        public String getMyTeamName() {
            return myTeamName;
        }

        public GetLocationActivitySortTeamVec setMyTeamName(String myTeamName) {
            this.myTeamName = myTeamName;
            return this;
        }

        public int getMySort() {
            return mySort;
        }

        public GetLocationActivitySortTeamVec setMySort(int mySort) {
            this.mySort = mySort;
            return this;
        }
    }

    public static class CompetitionTeamSortEntity {
        private String teamName;
        private int sort;
        /**
         * wasteTime is a long and steps an int. The class applies no unit or bound to either, and
         * both read 0 when unset, while leaderName and teamName stay null.
         */
        private long wasteTime;
        private int status;
        private int steps;
        private String leaderName;

        public String getTeamName() {
            return teamName;
        }

        public CompetitionTeamSortEntity setTeamName(String teamName) {
            this.teamName = teamName;
            return this;
        }

        public int getSort() {
            return sort;
        }

        public CompetitionTeamSortEntity setSort(int sort) {
            this.sort = sort;
            return this;
        }

        public long getWasteTime() {
            return wasteTime;
        }

        public CompetitionTeamSortEntity setWasteTime(long wasteTime) {
            this.wasteTime = wasteTime;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public CompetitionTeamSortEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        public int getSteps() {
            return steps;
        }

        public CompetitionTeamSortEntity setSteps(int steps) {
            this.steps = steps;
            return this;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public CompetitionTeamSortEntity setLeaderName(String leaderName) {
            this.leaderName = leaderName;
            return this;
        }
    }
}
