/*
 * Adds no fields of its own; it only names the "UserServer/getUserMarathon" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取用户的马拉松数据
 */
public class GetMyMarathonDataReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "UserServer/getUserMarathon";
    }
}
