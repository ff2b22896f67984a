package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class CreateRunTeamReq extends BaseRequestInfo {
    private String name;
    private String imageUrl;
    private String introduction;
    private String creatorName;
    private String creatorIdNumber;
    private String creatorPhoneNumber;
    private String checkNumber;
    private String org;
    private RunTeamLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorIdNumber() {
        return creatorIdNumber;
    }

    public void setCreatorIdNumber(String creatorIdNumber) {
        this.creatorIdNumber = creatorIdNumber;
    }

    public String getCreatorPhoneNumber() {
        return creatorPhoneNumber;
    }

    public void setCreatorPhoneNumber(String creatorPhoneNumber) {
        this.creatorPhoneNumber = creatorPhoneNumber;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public RunTeamLocation getLocation() {
        return location;
    }

    public void setLocation(RunTeamLocation location) {
        this.location = location;
    }

    /**
     * Where the new group meets; sent as the create request's location object.
     */
    public static class RunTeamLocation {
        private String city;
        private String location;
        private double latitude;
        private double longtitude;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public void setLongtitude(double longtitude) {
            this.longtitude = longtitude;
        }
    }

    @Override
    public String resourceName() {
        return "RunTeamServer/createRunTeam";
    }
}
