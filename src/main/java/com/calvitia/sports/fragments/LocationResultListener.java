/*
 * Receives the location result of the flow started by LocationPermissionCallback and closes the
 * progress dialog. On a valid fix, it reports the coordinates to the server and then opens
 * FindNearbyWithMapActivity. The chain callback.parent.fragment leads back to the
 * DiscoveryFragment that started the flow.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.App;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.api.ApiRequests;

class LocationResultListener implements GpsLocationManager.GpsLocationListener {

    final LocationPermissionCallback callback;

    LocationResultListener(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGpsLocationChange(Message msg) {
        // The dialog is dismissed first, so it closes on failure as well as on success.
        ProgressDialogHelper.cancelProgress();
        AMapLocation mapLocation = (AMapLocation) msg.obj;
        // A null location or any non-zero error code counts as failure and only shows a toast.
        if (mapLocation == null || mapLocation.getErrorCode() != 0) {
            App.Instance().showToast("获取定位失败");
        } else {
            // The coordinates are sent as decimal strings produced by String.valueOf on the
            // doubles.
            String latitude = String.valueOf(mapLocation.getLatitude());
            String longitude = String.valueOf(mapLocation.getLongitude());
            ApiRequests.postStateOpenSoft(latitude, longitude);
            Intent intent = new Intent(callback.parent.fragment.getActivity(), FindNearbyWithMapActivity.class);
            callback.parent.fragment.startActivity(intent);
        }
    }

}
