/*
 * Forwards broadcasts with the action "broad_cast_geo_fence_pedometer" to
 * App.handleGeoFenceIntent; any other action is ignored.
 */
package com.calvitia.sports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 计步栅栏Receiver
 */
class PedometerGeoFenceReceiver extends BroadcastReceiver{
    final App app;
    PedometerGeoFenceReceiver(App app){this.app = app;}
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("broad_cast_geo_fence_pedometer".equals(intent.getAction())){
            app.handleGeoFenceIntent(intent);
        }
    }
}
