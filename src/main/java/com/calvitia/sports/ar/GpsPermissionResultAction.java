/*
 * Branches on the permission result: when denied, it hides the download view, draws the zone
 * circle and sets the entry state to false; when granted, it runs the activity's entry check.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

class GpsPermissionResultAction implements Action1<Boolean> {
    final ARGpsActivity activity;

    GpsPermissionResultAction(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        if (!granted) {
            activity.hideResDownloading();
            activity.addZoneCircle(activity.centerPosition, activity.activityRadius);
            activity.updateEnterState(false);
        } else {
            activity.checkEnterGame();
        }
    }
}
