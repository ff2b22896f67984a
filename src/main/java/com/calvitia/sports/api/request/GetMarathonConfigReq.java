/*
 * Request object carrying one version string, null until setVersion runs, under the resource name
 * Config/getMarathonConfig; the constructor only calls the BaseRequestInfo constructor.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetMarathonConfigReq extends BaseRequestInfo {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public GetMarathonConfigReq() {
        super();
    }

    @Override
    public String resourceName() {
        return "Config/getMarathonConfig";
    }
}
