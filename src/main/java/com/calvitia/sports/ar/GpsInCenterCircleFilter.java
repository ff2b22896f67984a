package com.calvitia.sports.ar;

import rx.functions.Func1;

/**
 * Passes when no radius is set or the user location is inside the center circle
 */
class GpsInCenterCircleFilter implements Func1<String, Boolean> {
    final ARGpsActivity activity;

    GpsInCenterCircleFilter(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(String v) {

        // A radius of zero or less skips the area check; otherwise a missing marker fails it, as
        // the position is unknown.
        return activity.activityRadius <= 0 || (activity.currentMarker != null && ARGpsActivity.isInCenterCircle(
            activity.currentMarker.getPosition(),
            activity.centerPosition,
            activity.activityRadius)
        );
    }
}
