/*
 * A NoLeakRunnable task that adds one new waypoint to the recording activity's drawn route. Type-0
 * waypoints are first queued in cachedWayPoints. While loadingWayPoints is set they stay queued;
 * otherwise the whole queue moves into wayPoints, lastLocation becomes the newest point, and the
 * route overlay redraws the line and moves the camera over it. The display and the GPS icon are
 * refreshed on every run, whatever the waypoint or its type.
 */
package com.calvitia.sports.activity;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.GpsIconUtils;
import com.calvitia.sports.utils.WaypointConverter;

class InsertTrackPointTask extends RecordingSherlockActivity.NoLeakRunnable {
    final RecordingBroadcastReceiver receiver;
    final Waypoint waypoint;

    InsertTrackPointTask(RecordingBroadcastReceiver receiver, RecordingSherlockActivity activity, Waypoint waypoint) {
        // Qualified superclass constructor call: the enclosing RecordingSherlockActivity instance
        // for the inner NoLeakRunnable base comes from receiver.activity.
        receiver.activity.super(activity);
        this.receiver = receiver;
        this.waypoint = waypoint;
    }

    @Override
    public void noleak_run() {
        FileLogger.d(receiver.activity, receiver.activity.TAG, "insertTrackPoint");
        receiver.activity.stopLocationClient();

        if ((waypoint != null) && (waypoint.getType() == 0)) {
            // The point is appended before loadingWayPoints is checked, so points that arrive
            // during a load are kept and then flushed by a later type-0 run that finds loading
            // finished.
            receiver.activity.cachedWayPoints.add(waypoint);
            if (!receiver.activity.loadingWayPoints) {
                if (receiver.activity.wayPoints == null)
                    receiver.activity.wayPoints = new java.util.ArrayList<Waypoint>();
                receiver.activity.wayPoints.addAll(receiver.activity.cachedWayPoints);
                receiver.activity.cachedWayPoints.clear();

                if (receiver.activity.routeOverlay != null) {
                    if ((receiver.activity.wayPoints != null) && receiver.activity.wayPoints.size() > 0) {
                        receiver.activity.lastLocation = new AMapLocation(WaypointConverter.constructLocation("GPS", receiver.activity.wayPoints.get(receiver.activity.wayPoints.size() - 1)));
                    }
                    receiver.activity.routeOverlay.drawLineOnMap(receiver.activity.wayPoints);
                    receiver.activity.routeOverlay.moveCameraOverTrack(receiver.activity.wayPoints);
                }
            }
        }

        receiver.activity.updateDisplay();
        GpsIconUtils.updateGpsStateOnRunning(receiver.activity.gpsStateIcon, WaypointConverter.constructLocation("GPS", waypoint));
    }
}
