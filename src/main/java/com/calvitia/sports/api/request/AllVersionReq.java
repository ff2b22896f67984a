/*
 * Request object describing the caller: a user id, phone version, phone model, a tenmiversion
 * string, a province value and a stact value. resourceName reports the fixed name GetLandVersion.
 * Most fields are public and also have getters and setters, so callers may fill them either way.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class AllVersionReq extends BaseRequestInfo {
    /**
     * Every new instance starts with 2 here unless setStact replaces it.
     */
    public int stact = 2;
    /**
     * Boxed Long, so it stays null until setUid runs, while the int fields start at 0.
     */
    public Long uid;
    public String phoneversion;
    public String phonemodel;
    public String tenmiversion;
    /**
     * The only private field in this class, reachable only through getProvinceInfo and
     * setProvinceInfo; it defaults to 0.
     */
    private int provinceInfo;

    public String getPhonemodel() {
        return phonemodel;
    }

    public void setPhonemodel(String phonemodel) {
        this.phonemodel = phonemodel;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getPhoneversion() {
        return phoneversion;
    }

    public void setPhoneversion(String phoneversion) {
        this.phoneversion = phoneversion;
    }

    public String getTenmiversion() {
        return tenmiversion;
    }

    public void setTenmiversion(String tenmiversion) {
        this.tenmiversion = tenmiversion;
    }

    public int getStact() {
        return stact;
    }

    public void setStact(int stact) {
        this.stact = stact;
    }

    public int getProvinceInfo() {
        return provinceInfo;
    }

    public void setProvinceInfo(int provinceInfo) {
        this.provinceInfo = provinceInfo;
    }

    @Override
    public String resourceName() {
        return "GetLandVersion";
    }
}
