/*
 * Adds no fields of its own; it only names the "welcomeIndex/androidIndex" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class MainBannerReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "welcomeIndex/androidIndex";
    }

}
