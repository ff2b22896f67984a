/*
 * Models a response whose payload sits in one nested object, response, holding three separate
 * lists of CompetitionActivityEntity, CompetitionLastActivityEntity and CompetitionNewsEntity
 * entries. Every class here is a plain holder of private fields whose setters assign and return
 * this, so a caller can build a whole instance in one chained expression and read it back field by
 * field. No method validates, copies or derives anything. Whatever is stored is returned
 * unchanged, and anything never set keeps the Java default of null for references and zero for
 * numbers.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * Adds only the response field to what BaseResponseInfo carries. The payload is set independently
 * of any inherited state, so getResponse returns null when setResponse was never called.
 */
public class GetLocationActivityListRet extends BaseResponseInfo {

    private GetLocationActivityListVec response;

    public GetLocationActivityListVec getResponse() {
        return response;
    }

    /**
     * Returns this rather than void so calls chain; for example, new
     * GetLocationActivityListRet().setResponse(new GetLocationActivityListVec().setNewsVec(list))
     * builds the full object in one expression.
     */
    public GetLocationActivityListRet setResponse(GetLocationActivityListVec response) {
        this.response = response;
        return this;
    }

    /**
     * Groups the three lists, which are independent of each other: any one may be null or empty
     * while the others hold data, so each must be checked before iterating.
     */
    public static class GetLocationActivityListVec {
        private List<CompetitionActivityEntity> myActivityVec;
        private List<CompetitionLastActivityEntity> lastActivityVec;
        private List<CompetitionNewsEntity> newsVec;

        public List<CompetitionActivityEntity> getMyActivityVec() {
            return myActivityVec;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so adding to or clearing that
         * list afterwards changes what getMyActivityVec returns.
         */
        public GetLocationActivityListVec setMyActivityVec(List<CompetitionActivityEntity> myActivityVec) {
            this.myActivityVec = myActivityVec;
            return this;
        }

        public List<CompetitionLastActivityEntity> getLastActivityVec() {
            return lastActivityVec;
        }

        public GetLocationActivityListVec setLastActivityVec(List<CompetitionLastActivityEntity> lastActivityVec) {
            this.lastActivityVec = lastActivityVec;
            return this;
        }

        public List<CompetitionNewsEntity> getNewsVec() {
            return newsVec;
        }

        /**
         * CompetitionNewsEntity is also the element type of the news list in
         * GetLocationActivityNewsRet, so changing its fields changes both responses.
         */
        public GetLocationActivityListVec setNewsVec(List<CompetitionNewsEntity> newsVec) {
            this.newsVec = newsVec;
            return this;
        }
    }

    /**
     * One entry of the first list and the widest of the three element types, carrying banner,
     * signup, honor and team-info URLs, path fields, team identity and several times held as
     * longs.
     */
    public static class CompetitionActivityEntity {
        /**
         * The numeric ids and codes in this class are plain ints or longs with no sentinel of
         * their own, so an unset field reads as 0 and cannot be told apart from a stored 0.
         */
        private int activityId;
        private String serialNumber;
        private int sort;
        private String bannerUrl;
        private String signupUrl;
        private String pathName;
        /**
         * pathOrder is a String, not a number, so any ordering by it is textual unless the reader
         * parses it; as text, "10" sorts before "9".
         */
        private String pathOrder;
        /**
         * resourceVersion is a long while minAppVersion is a String, and nothing in this class
         * compares or checks either value.
         */
        private long resourceVersion;
        /**
         * status and finishStatus are separate ints. The class gives their values no meaning and
         * does not keep them consistent with each other or with completeTime.
         */
        private int status;
        private String minAppVersion;
        private String honorUrl;
        private String activityName;
        private long completeTime;
        private long activityStartTime;
        private int finishStatus;
        private String teamInfoUrl;
        /**
         * teamId, teamName and teamInfoUrl are set separately, so nothing here ties an id to its
         * name or link.
         */
        private int teamId;
        private int pathId;
        private String teamName;

        public int getActivityId() {
            return activityId;
        }

        public CompetitionActivityEntity setActivityId(int activityId) {
            this.activityId = activityId;
            return this;
        }

        public String getTeamName() {
            return teamName;
        }

        public CompetitionActivityEntity setTeamName(String teamName) {
            this.teamName = teamName;
            return this;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public CompetitionActivityEntity setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public int getSort() {
            return sort;
        }

        public CompetitionActivityEntity setSort(int sort) {
            this.sort = sort;
            return this;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public CompetitionActivityEntity setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public String getSignupUrl() {
            return signupUrl;
        }

        public CompetitionActivityEntity setSignupUrl(String signupUrl) {
            this.signupUrl = signupUrl;
            return this;
        }

        public String getPathName() {
            return pathName;
        }

        public CompetitionActivityEntity setPathName(String pathName) {
            this.pathName = pathName;
            return this;
        }

        public String getPathOrder() {
            return pathOrder;
        }

        public CompetitionActivityEntity setPathOrder(String pathOrder) {
            this.pathOrder = pathOrder;
            return this;
        }

        public long getResourceVersion() {
            return resourceVersion;
        }

        public CompetitionActivityEntity setResourceVersion(long resourceVersion) {
            this.resourceVersion = resourceVersion;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public CompetitionActivityEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getMinAppVersion() {
            return minAppVersion;
        }

        public CompetitionActivityEntity setMinAppVersion(String minAppVersion) {
            this.minAppVersion = minAppVersion;
            return this;
        }

        public String getHonorUrl() {
            return honorUrl;
        }

        public CompetitionActivityEntity setHonorUrl(String honorUrl) {
            this.honorUrl = honorUrl;
            return this;
        }

        public String getActivityName() {
            return activityName;
        }

        public CompetitionActivityEntity setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public long getCompleteTime() {
            return completeTime;
        }

        public CompetitionActivityEntity setCompleteTime(long completeTime) {
            this.completeTime = completeTime;
            return this;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public CompetitionActivityEntity setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
            return this;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public CompetitionActivityEntity setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
            return this;
        }

        public String getTeamInfoUrl() {
            return teamInfoUrl;
        }

        public CompetitionActivityEntity setTeamInfoUrl(String teamInfoUrl) {
            this.teamInfoUrl = teamInfoUrl;
            return this;
        }

        public int getTeamId() {
            return teamId;
        }

        public CompetitionActivityEntity setTeamId(int teamId) {
            this.teamId = teamId;
            return this;
        }

        public int getPathId() {
            return pathId;
        }

        public CompetitionActivityEntity setPathId(int pathId) {
            this.pathId = pathId;
            return this;
        }

    }

    /**
     * One entry of the second list. It shares activityId, bannerUrl, signupUrl, status,
     * activityName and activityStartTime with CompetitionActivityEntity by name only, because the
     * two classes have no common supertype, so a change made to one is not reflected in the other.
     */
    public static class CompetitionLastActivityEntity {
        private int activityId;
        private String bannerUrl;
        private String signupUrl;
        private int status;
        private String activityName;
        private long activityStartTime;
        /**
         * isChoice is stored as an int rather than a boolean, and the class places no limit on its
         * range.
         */
        private int isChoice;

        public int getActivityId() {
            return activityId;
        }

        public CompetitionLastActivityEntity setActivityId(int activityId) {
            this.activityId = activityId;
            return this;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public CompetitionLastActivityEntity setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public String getSignupUrl() {
            return signupUrl;
        }

        public CompetitionLastActivityEntity setSignupUrl(String signupUrl) {
            this.signupUrl = signupUrl;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public CompetitionLastActivityEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getActivityName() {
            return activityName;
        }

        public CompetitionLastActivityEntity setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public CompetitionLastActivityEntity setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
            return this;
        }

        public int getIsChoice() {
            return isChoice;
        }

        public CompetitionLastActivityEntity setIsChoice(int isChoice) {
            this.isChoice = isChoice;
            return this;
        }

    }

    /**
     * One news entry with an id, banner, publish time, link target and name. It is shared with
     * GetLocationActivityNewsRet.
     */
    public static class CompetitionNewsEntity {
        private int newId;
        private String bannerUrl;
        /**
         * publishTime is a long with no unit defined in this class, and it reads 0 when never set.
         */
        private long publishTime;
        private String jumpUrl;
        private String name;

        public int getNewId() {
            return newId;
        }

        public CompetitionNewsEntity setNewId(int newId) {
            this.newId = newId;
            return this;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public CompetitionNewsEntity setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
            return this;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public CompetitionNewsEntity setPublishTime(long publishTime) {
            this.publishTime = publishTime;
            return this;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public CompetitionNewsEntity setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        public String getName() {
            return name;
        }

        public CompetitionNewsEntity setName(String name) {
            this.name = name;
            return this;
        }
    }
}
