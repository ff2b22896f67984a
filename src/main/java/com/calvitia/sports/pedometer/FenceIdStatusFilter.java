/*
 * Keeps only geofence records that exist, whose fence id equals the given one ignoring case, and
 * whose status is 1 or 3; every other record, including null, is rejected.
 */
package com.calvitia.sports.pedometer;

import com.calvitia.sports.GeoFenceRecord;

import rx.functions.Func1;

final class FenceIdStatusFilter implements Func1<GeoFenceRecord, Boolean> {

    final String fenceId;

    FenceIdStatusFilter(String fenceId) {
        this.fenceId = fenceId;
    }

    @Override
    public Boolean call(GeoFenceRecord geoFenceRecord) {
        return geoFenceRecord != null && fenceId.equalsIgnoreCase(geoFenceRecord.getFenceID()) && (geoFenceRecord.getStatus() == 1 || geoFenceRecord.getStatus() == 3);
    }
}
