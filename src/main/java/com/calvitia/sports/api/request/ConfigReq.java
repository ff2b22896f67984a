/*
 * Adds no fields of its own; it only names the "Config/getConfigInfo" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取最新的配置
 */
public class ConfigReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "Config/getConfigInfo";
    }
}
