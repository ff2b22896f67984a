/*
 * Holds two percentages from the server as strings, one for pace and one for mileage. Both start
 * as empty strings, so an unset value reads as "" rather than null.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * 获取配速的百分比和里程的百分比的结果
 */
public class RankSportRet extends BaseResponseInfo {

    private String SpeedPercent = "";  //配速百分比
    private String MilePercent = "";   //里程百分比

    public String getSpeedPercent() {
        return SpeedPercent;
    }

    public void setSpeedPercent(String speedPercent) {
        SpeedPercent = speedPercent;
    }

    public String getMilePercent() {
        return MilePercent;
    }

    public void setMilePercent(String milePercent) {
        MilePercent = milePercent;
    }
}
