/*
 * Request for the "Honor/getParticularHonor" resource, carrying one sid string. The sid is null
 * until setSid is called and picks which run record is asked for.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取某一个跑步荣誉的信息
 */
public class GetParticularHonorReq extends BaseRequestInfo {
    private String sid;//跑步id

    @Override
    public String resourceName() {
        return "Honor/getParticularHonor";
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
