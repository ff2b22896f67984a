/*
 * Maps one hot area to a GeoFenceCenterEntity that holds the area's name, its id, and the shortest
 * straight-line distance from the fragment's current position to any vertex of any of the area's
 * regions.
 */
package com.calvitia.sports.fragments;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.entity.GeoFenceCenterEntity;

import rx.functions.Func1;

class HotAreaDistanceMapper implements Func1<SplashRet.HotAreas, GeoFenceCenterEntity> {

    final HomeFragment fragment;

    HotAreaDistanceMapper(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public GeoFenceCenterEntity call(SplashRet.HotAreas hotAreas) {
        // fragment.currentLatLonPoint must be non-null before this mapper runs.
        DPoint currentPoint = new DPoint(fragment.currentLatLonPoint.getLatitude(), fragment.currentLatLonPoint.getLongitude());

        // Starting at Float.MAX_VALUE lets the first real distance always replace it; if no region
        // has points, the entity keeps Float.MAX_VALUE as its distance.
        float minDistance = Float.MAX_VALUE;

        for (SplashRet.HotAreasItem hotRegion : hotAreas.regions) {
            float disF = Float.MAX_VALUE;
            //求最短的距离
            for (SplashRet.HotAreasPoints p : hotRegion.hotRegionPoints) {
                // Distances are measured to each polygon vertex, not to the polygon's edges; for
                // example, vertices at 120 and 80 give disF 80, and a region with vertices at 95
                // and 150 leaves minDistance at 80.
                float distance = CoordinateConverter.calculateLineDistance(new DPoint(p.latitude, p.longitude), currentPoint);
                disF = distance < disF ? distance : disF;
            }
            minDistance = disF < minDistance ? disF : minDistance;
        }

        GeoFenceCenterEntity entity = new GeoFenceCenterEntity();
        entity.areaName = hotAreas.name;
        entity.areaCode = hotAreas.id;
        //取热点多边形的最短距离
        entity.distance = minDistance;
        return entity;
    }

}
