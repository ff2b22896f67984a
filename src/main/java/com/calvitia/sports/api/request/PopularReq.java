/*
 * Adds no fields of its own; it only names the "popular" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class PopularReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "popular";
    }

}
