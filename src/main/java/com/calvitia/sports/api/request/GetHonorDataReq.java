/*
 * Adds no fields of its own; it only names the "Honor/getHonorData" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取用户荣誉信息
 */
public class GetHonorDataReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "Honor/getHonorData";
    }
}
