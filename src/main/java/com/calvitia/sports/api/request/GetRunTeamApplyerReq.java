package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetRunTeamApplyerReq extends BaseRequestInfo {
    private String runTeamId;
    private String pageSize;
    private String pageIndex;
    private String lastTime;

    public String getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(String runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/getRunTeamApplyer";
    }
}
