/*
 * Reruns the activity's entry check on each Void event, the same call GpsPermissionResultAction
 * makes after a grant.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

/**
 * Refresh Action
 */
class GpsRefreshAction implements Action1<Void> {
    final ARGpsActivity activity;

    GpsRefreshAction(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void v) {
        activity.checkEnterGame();
    }
}
