/*
 * Adds no fields of its own; it only names the server resource "activity".
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取首页banner
 */
public class ActivityBannerReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "activity";
    }

}
