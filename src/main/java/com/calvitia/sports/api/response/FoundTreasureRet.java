/*
 * Carries a FoundTreasureEntity payload made of a completion flag and a usage time. Its setters
 * return the receiver, so calls can be chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class FoundTreasureRet extends BaseResponseInfo {

    private FoundTreasureEntity response;

    public FoundTreasureEntity getResponse() {
        return response;
    }

    /**
     * Returns this, so a caller can write new FoundTreasureRet().setResponse(entity) as a single
     * expression.
     */
    public FoundTreasureRet setResponse(FoundTreasureEntity response) {
        this.response = response;
        return this;
    }

    public static class FoundTreasureEntity {
        /**
         * is_finish is an int, not a boolean; like usetime, it stays 0 when never set.
         */
        private int is_finish;
        private long usetime;

        public int getIs_finish() {
            return is_finish;
        }

        public FoundTreasureEntity setIs_finish(int is_finish) {
            this.is_finish = is_finish;
            return this;
        }

        public long getUsetime() {
            return usetime;
        }

        public FoundTreasureEntity setUsetime(long usetime) {
            this.usetime = usetime;
            return this;
        }
    }
}
