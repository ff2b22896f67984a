/*
 * Asks the server for one user's status with a GET: the target uId, run record id and status go
 * into a UserStatuReq with the session user's id, and UserStatusRet goes to the handler.
 */
package com.calvitia.sports.domain.nearby;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.UserStatuReq;
import com.calvitia.sports.api.response.UserStatusRet;
import com.calvitia.sports.session.PaopaoSession;

/**
 * 用户状态服务
 */
public class UserStatusService {

    public static void getUserStatus(long uId, String runRecordId, int status, PaopaoResponseHandler handler) {
        UserStatuReq userStatuReq = new UserStatuReq();
        userStatuReq.setStatus(String.valueOf(status));
        userStatuReq.setRecordId(runRecordId);
        userStatuReq.setUserId(String.valueOf(uId));
        // uid holds the current session user, while userId holds the uId passed in.
        userStatuReq.setUid(String.valueOf(PaopaoSession.getUserId()));
        PaopaoAPI.getInstance().get(userStatuReq, UserStatusRet.class, handler, 2);
    }

}
