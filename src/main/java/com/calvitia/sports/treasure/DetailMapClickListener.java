/*
 * Any tap on the detail screen's map opens the location picker; the tapped coordinates are not
 * used.
 */
package com.calvitia.sports.treasure;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class DetailMapClickListener implements AMap.OnMapClickListener {

    final TreasureStoreDetailActivity detailActivity;

    DetailMapClickListener(TreasureStoreDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        detailActivity.openLocationPicker();
    }
}
