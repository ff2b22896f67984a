package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class EditRunTeamIntroductionReq extends BaseRequestInfo {
    private long runTeamId;
    private String name;
    private String introduction;
    private double longtitude;
    private double latitude;
    private String city;
    private String org;
    private String backgroudUrl;
    private String headerUrl;
    private String location;

    public long getRunTeamId() {
        return runTeamId;
    }

    public void setRunTeamId(long runTeamId) {
        this.runTeamId = runTeamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/editRunTeamIntroduction";
    }
}
