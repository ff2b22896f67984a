/*
 * Positive-button handler for a DiscoveryFragment dialog that requests coarse, fine and
 * extra-command location permissions, then hands the combined result to
 * LocationPermissionCallback.
 */
package com.calvitia.sports.fragments;

import android.Manifest;
import android.content.DialogInterface;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.dialog.DialogUtils;

class LocationPermissionListener implements DialogUtils.PositiveListener {

    final DiscoveryFragment fragment;

    LocationPermissionListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // With several permissions, RxPermissions emits one Boolean that is true only if all of
        // them are granted, so a single denial leads to the toast branch.
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new LocationPermissionCallback(this));
    }

}
