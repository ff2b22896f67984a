/*
 * Orders nearby users by weekly run distance, with the larger distance first. It also resets the
 * clientIndex of both compared entities to 0 on every comparison.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.NearByInfoRet;

import java.util.Comparator;

class WeekRunDistanceDescComparator implements Comparator<FindNearbyWithMapActivity.MarkerData> {
    final FindNearbyWithMapActivity activity;

    WeekRunDistanceDescComparator(FindNearbyWithMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FindNearbyWithMapActivity.MarkerData lhs, FindNearbyWithMapActivity.MarkerData rhs) {
        NearByInfoRet.NearbyUserEntity lu = (NearByInfoRet.NearbyUserEntity)lhs.entity;
        // After any sort with this comparator, every entity that took part in a comparison has
        // clientIndex 0.
        lu.setClientIndex(0);
        NearByInfoRet.NearbyUserEntity ru = (NearByInfoRet.NearbyUserEntity)rhs.entity;
        ru.setClientIndex(0);
        return Float.compare(ru.getWeekRunDistance(), lu.getWeekRunDistance());
    }
}
