/*
 * On each Void click event, fits the map camera to the area centre and the user's marker; before
 * the first location fix has created a marker, it only shows a toast.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.App;

import rx.functions.Action1;

/**
 * Moves the camera to show the center and the current position
 */
class GpsLocateClickAction implements Action1<Void> {
    final ARGpsActivity activity;

    GpsLocateClickAction(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        if (activity.currentMarker != null) {
            activity.moveCameraToBounds(activity.centerPosition, activity.currentMarker.getPosition());
        } else {
            App.Instance().showToast("当前尚未定到位置");
        }
    }
}
