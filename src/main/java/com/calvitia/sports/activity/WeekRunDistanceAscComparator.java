/*
 * Orders nearby users by weekly run distance, with the larger distance first. Both entries must
 * hold NearbyUserEntity values.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.response.NearByInfoRet;

import java.util.Comparator;

class WeekRunDistanceAscComparator implements Comparator<FindNearbyWithMapActivity.MarkerData> {
    final FindNearbyWithMapActivity activity;

    WeekRunDistanceAscComparator(FindNearbyWithMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FindNearbyWithMapActivity.MarkerData lhs, FindNearbyWithMapActivity.MarkerData rhs) {
        NearByInfoRet.NearbyUserEntity lu = (NearByInfoRet.NearbyUserEntity)lhs.entity;
        NearByInfoRet.NearbyUserEntity ru = (NearByInfoRet.NearbyUserEntity)rhs.entity;
        // For example, with lhs 5.0 and rhs 8.0, Float.compare(8.0, 5.0) is positive, so lhs sorts
        // after rhs.
        return Float.compare(ru.getWeekRunDistance(), lu.getWeekRunDistance());
    }
}
