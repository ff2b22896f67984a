/*
 * Stand-in for the AMap SDK's com.amap.api.maps.offlinemap.OfflineMapCity (offline map SDK not
 * served): a city of the offline map catalogue with its download state.
 * States: 0 downloading, 1 unzipping, 2 waiting, 3 paused, 4 installed, 5 stopped, 6 not loaded.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {

    private String city;
    private long size;
    private int state = OfflineMapManager.STATE_NOT_LOADED;
    private int completeCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
