/*
 * Adds no fields of its own; it only names the "RunTeamServer/getMyRunTeamList" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取自己参与的跑团信息
 */
public class GetMyRunTeamListReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "RunTeamServer/getMyRunTeamList";
    }
}
