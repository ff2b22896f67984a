/*
 * Decides after a camera move whether the nearby map needs new data. A pending reload fetches
 * nearby info. Otherwise the markers update only on the first run or when the camera has actually
 * moved.
 */
package com.calvitia.sports.activity;

class MapCameraChangeRunnable implements Runnable {
    final FindNearbyWithMapActivity activity;

    MapCameraChangeRunnable(FindNearbyWithMapActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // lastCameraPosition is saved before each request or update, so the next run compares
        // against it.
        if (activity.needsReload()) {
            activity.lastCameraPosition = activity.aMap.getCameraPosition();
            activity.requestNearbyInfo();
        } else {
            if (activity.lastCameraPosition == null) {
                activity.lastCameraPosition = activity.aMap.getCameraPosition();
                activity.startUpdate();
                return;
            } else if (activity.lastCameraPosition != null) {
                // For example, with two runs and an unchanged camera, the second run finds equal
                // positions and returns without calling startUpdate.
                boolean changed = !activity.lastCameraPosition.equals(activity.aMap.getCameraPosition());
                if (changed) {
                    activity.lastCameraPosition = activity.aMap.getCameraPosition();
                } else {
                    return;
                }
            }

            activity.startUpdate();
        }
    }
}
