/*
 * After the track loads, shows the personal-best badge when the load succeeded and fits the camera
 * over the track for outdoor tracks. It passes on true unless the detail type is 3.
 */
package com.calvitia.sports.activity;

import rx.functions.Func1;

class TrackDetailMoveCameraFunc implements Func1<Boolean, Boolean> {
    final TrackDetailSherlockActivity activity;

    TrackDetailMoveCameraFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Boolean trackLoadResult) {
        if (trackLoadResult) {
            this.activity.showPersonalBestBadge(this.activity.personalBestType);
        }
        if (!this.activity.isIndoor()) {
            this.activity.trackOverlay.moveCameraOverTrack();
        }
        return this.activity.detailType != 3;
    }
}
