package com.calvitia.sports.domain.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetCommentReq;
import com.calvitia.sports.api.request.GetZanReq;
import com.calvitia.sports.api.request.PostCommentReq;
import com.calvitia.sports.api.request.PostZanReq;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.api.response.GetZanRet;
import com.calvitia.sports.api.response.PostCommentRet;

/**
 * Requests about one diary (a daily record): its comments and likes, reading and posting.
 */
public class ActivityServices {

    public static void getComments(String diaryId, int pageIndex, int pageSize, PaopaoResponseHandler handler) {
        GetCommentReq req = new GetCommentReq();
        req.setTargetId(diaryId);
        req.setPageIndex(String.valueOf(pageIndex));
        req.setPageSize(String.valueOf(pageSize));
        req.setLastTime("0");
        req.setVersion(1);
        PaopaoAPI.getInstance().post(req, GetCommentRet.class, handler, 4);
    }

    public static void getZhans(String diaryId, PaopaoResponseHandler handler) {
        GetZanReq req = new GetZanReq();
        req.setTargetId(diaryId);
        PaopaoAPI.getInstance().get(req, GetZanRet.class, handler, 2);
    }

    public static void postComment(String diaryId, long userId, long toUserId, String comment, PaopaoResponseHandler handler) {
        PostCommentReq req = new PostCommentReq();
        req.setTargetId(diaryId);
        req.setUserIdOfTarget(String.valueOf(toUserId));
        req.setToUserId(String.valueOf(toUserId));
        req.setComments(comment);
        req.setUid(String.valueOf(userId));
        req.setVersion(1);
        PaopaoAPI.getInstance().post(req, PostCommentRet.class, handler, 3);
    }

    public static void postZan(long diaryId, long userId, long toUserId, PaopaoResponseHandler handler) {
        PostZanReq req = new PostZanReq();
        req.setTargetId(String.valueOf(diaryId));
        req.setUserIdOfTarget(String.valueOf(toUserId));
        req.setToUserId(String.valueOf(toUserId));
        req.setUid(String.valueOf(userId));
        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 3);
    }
}
