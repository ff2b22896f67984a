/*
 * After map setup, builds the track overlay for outdoor tracks, binds it to the mask layout, and
 * starts loading waypoints. With no track, it only dismisses the progress dialog.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.overlays.TrackMaskController;

import rx.functions.Action0;

class MapInitAction implements Action0 {
    final TrackDetailSherlockActivity activity;

    MapInitAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        if (this.activity.track != null) {
            // Indoor tracks get no overlay here, which is why later steps check isIndoor before
            // using trackOverlay.
            if (!this.activity.isIndoor()) {
                this.activity.trackOverlay = new TrackMaskController(this.activity, this.activity.map, this.activity.mapView, this.activity.track.getTrackId());
                this.activity.trackOverlay.setMaskView(this.activity.maskLayout);
            }
            this.activity.loadWayPoints(true);
            return;
        }
        ProgressDialogHelper.cancelProgress();
    }
}
