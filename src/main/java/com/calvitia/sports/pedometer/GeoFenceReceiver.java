/*
 * Broadcast receiver that hands geofence intents to the owning PedometerService; only intents with
 * the action broad_cast_geo_fence_pedometer are forwarded, and all others are ignored.
 */
package com.calvitia.sports.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GeoFenceReceiver extends BroadcastReceiver {

    final PedometerService service;

    GeoFenceReceiver(PedometerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("broad_cast_geo_fence_pedometer".equals(intent.getAction()))
            service.handleGeofenceIntent(intent);
    }
}
