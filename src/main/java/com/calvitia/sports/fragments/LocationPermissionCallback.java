/*
 * Handles the location permission result. When granted, it shows a progress dialog and asks
 * GpsLocationManager for a location through a new LocationResultListener; otherwise it shows a
 * toast.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.GpsLocationManager;

import rx.functions.Action1;

class LocationPermissionCallback implements Action1<Boolean> {

    final LocationPermissionListener parent;

    LocationPermissionCallback(LocationPermissionListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            ProgressDialogHelper.showProgress(parent.fragment.getActivity());
            // The listener is both stored in the fragment's locationResultListener field and
            // passed to requestLocation, and it reaches the fragment back through this callback's
            // parent.
            GpsLocationManager.getInstance().requestLocation(parent.fragment.locationResultListener = new LocationResultListener(this));
        } else {
            App.Instance().showToast("需要开启定位权限");
        }
    }

}
