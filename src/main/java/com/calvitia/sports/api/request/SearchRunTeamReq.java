package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class SearchRunTeamReq extends BaseRequestInfo {
    private String searchText;
    private String pageSize;
    private String pageIndex;
    private String lastId;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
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

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/searchRunTeam";
    }
}
