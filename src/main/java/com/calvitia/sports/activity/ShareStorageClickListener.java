/*
 * On click, requests external storage and three location permissions in one request. The single
 * combined result goes to PermissionResultAction, which opens the recording screen only when it is
 * true.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;

class ShareStorageClickListener implements View.OnClickListener {
    final TrackHistoryActivity activity;

    ShareStorageClickListener(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RxPermissions(this.activity).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS").subscribe(new PermissionResultAction(this));
    }
}
