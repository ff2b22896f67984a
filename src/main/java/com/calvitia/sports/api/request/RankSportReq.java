package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取配速和里程跑了多远
 */
public class RankSportReq extends BaseRequestInfo {

    /**
     * Distance and pace are both sent as strings and default to empty rather than null.
     */
    private String Miles = "";
    private String SpeedTime = "";

    public String getMiles() {
        return Miles;
    }

    public void setMiles(String miles) {
        Miles = miles;
    }

    public String getSpeedTime() {
        return SpeedTime;
    }

    public void setSpeedTime(String speedTime) {
        SpeedTime = speedTime;
    }

    /**
     * The resource name is "statistics"; RankSportRet in the response package holds pace and
     * mileage percentages.
     */
    @Override
    public String resourceName() {
        return "statistics";
    }
}
