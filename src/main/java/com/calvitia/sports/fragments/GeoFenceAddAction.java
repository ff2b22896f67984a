/*
 * Adds each emitted geofence center to the shared App.geoFenceCenters list and re-sorts the whole
 * list, so it stays in the entity's natural order after every insertion.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.GeoFenceCenterEntity;

import java.util.Collections;

import rx.functions.Action1;

class GeoFenceAddAction implements Action1<GeoFenceCenterEntity> {

    final HomeFragment fragment;

    GeoFenceAddAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(GeoFenceCenterEntity item) {
        App.geoFenceCenters.add(item);
        Collections.sort(App.geoFenceCenters);
    }

}
