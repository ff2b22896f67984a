/*
 * Wraps a list of CommentEntity items together with a lastTime string in a BaseResponseInfo
 * subclass.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.CommentEntity;

import java.util.List;

public class GetCommentRet extends BaseResponseInfo {
    private CommentListEntity response;

    public CommentListEntity getResponse() {
        return response;
    }

    public void setResponse(CommentListEntity response) {
        this.response = response;
    }

    public static class CommentListEntity {
        /**
         * datas is null until setDatas is called and is held by reference, so callers must check
         * it before iterating.
         */
        private List<CommentEntity> datas;
        /**
         * lastTime is a String, not a number, so any parsing or comparison is left to the caller.
         * It is null when unset.
         */
        private String lastTime;

        public List<CommentEntity> getDatas() {
            return datas;
        }

        public void setDatas(List<CommentEntity> datas) {
            this.datas = datas;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }
    }
}
