/*
 * Hands geofence pedometer broadcasts to the home fragment and ignores every other action.
 */
package com.calvitia.sports.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PedometerBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    PedometerBroadcastReceiver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is on the left of equals, so a null action gives false instead of throwing.
        if ("broad_cast_geo_fence_pedometer".equals(action)) {
            this.fragment.handleGeoFenceIntent(intent);
        }
    }
}
