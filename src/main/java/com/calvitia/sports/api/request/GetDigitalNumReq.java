/*
 * Adds no fields of its own; it only names the server resource "totalmile".
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取首页的数字
 */
public class GetDigitalNumReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "totalmile";
    }

}
