/*
 * Response for checking a location mission code. It extends BaseResponseInfo and adds one payload,
 * CheckLocMissionCodeEntity, which holds mission, sub-completion, item and path ids plus a task
 * type code. Every setter returns its own object, so the response and its payload can each be
 * filled in one chain.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class CheckLocMissionCodeRet extends BaseResponseInfo {

    /**
     * Stays null until setResponse is called, so callers must check it before reading its fields.
     */
    private CheckLocMissionCodeEntity response;

    public CheckLocMissionCodeEntity getResponse() {
        return response;
    }

    public CheckLocMissionCodeRet setResponse(CheckLocMissionCodeEntity response) {
        this.response = response;
        return this;
    }

    /**
     * All ids are ints that default to 0, so an id that was never set reads as 0 instead of
     * failing.
     */
    public static class CheckLocMissionCodeEntity {

        private int missionId;
        private int subCompletedId;
        private int iteamId;
        private int pathId;
        /**
         * 1AR模型 2 ar视频 3 AR答题 4 AR GPS 5AR洞穴 6侦探 12--阅读文章
         */

        private int type;

        public int getMissionId() {
            return missionId;
        }

        public CheckLocMissionCodeEntity setMissionId(int missionId) {
            this.missionId = missionId;
            return this;
        }

        public int getSubCompletedId() {
            return subCompletedId;
        }

        public CheckLocMissionCodeEntity setSubCompletedId(int subCompletedId) {
            this.subCompletedId = subCompletedId;
            return this;
        }

        public int getIteamId() {
            return iteamId;
        }

        public CheckLocMissionCodeEntity setIteamId(int iteamId) {
            this.iteamId = iteamId;
            return this;
        }

        public int getPathId() {
            return pathId;
        }

        public CheckLocMissionCodeEntity setPathId(int pathId) {
            this.pathId = pathId;
            return this;
        }

        public int getType() {
            return type;
        }

        public CheckLocMissionCodeEntity setType(int type) {
            this.type = type;
            return this;
        }
    }
}
