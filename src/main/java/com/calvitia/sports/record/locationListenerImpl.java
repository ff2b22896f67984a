package com.calvitia.sports.record;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calvitia.sports.TrackPoint;

/**
 * Takes each fix of the run: tells the Wi-Fi helper how locating went, drops fixes that are not
 * acceptable, repeated or (first fix) too coarse, and passes the rest through the speed filter
 * and the cache into the track, then checks the kilometre announcement.
 */
class locationListenerImpl implements AMapLocationListener {

    final RecordTrackService service;
    private boolean firstFix = true;

    locationListenerImpl(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (service.hasStartWifi) {
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                service.mWifiAutoClose.onLocateSuccess(service.getApplicationContext(), firstFix, false);
                firstFix = false;
            } else {
                service.mWifiAutoClose.onLocateFail(service.getApplicationContext(),
                        location == null ? -1 : location.getErrorCode(), firstFix, false);
            }
        }
        if (!service.isLocationAcceptable(location) || !service.isNotDuplicateLocation(location)
                || !service.passesFirstAccuracy(location)) {
            return;
        }
        TrackPoint trackPoint = new TrackPoint();
        trackPoint.setTrackId(service.track != null ? service.track.getTrackId() : null);
        trackPoint.setLatitude(location.getLatitude());
        trackPoint.setLongitude(location.getLongitude());
        trackPoint.setAltitude(location.getAltitude());
        trackPoint.setSpeed(location.getSpeed());
        trackPoint.setAccuracy(location.getAccuracy());
        trackPoint.setType(0L);
        int code = service.recordLocation(trackPoint);
        TrackPoint next = service.flushLocations(trackPoint, code);
        if (next != null) {
            service.processCacheLocation(next);
            service.checkKilometerMilestone(service.runningStats.getDistance());
        }
    }
}
