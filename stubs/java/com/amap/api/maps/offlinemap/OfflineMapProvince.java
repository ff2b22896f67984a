/*
 * Stand-in for the AMap SDK's com.amap.api.maps.offlinemap.OfflineMapProvince (offline map SDK not
 * served): a province of the offline map catalogue with its cities.
 */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {

    private String provinceName;
    private ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<OfflineMapCity> cityList) {
        this.cityList = cityList;
    }
}
