/*
 * Runs on the UI thread after LockScreenReceiver posts it. It redraws the lock screen's numbers
 * and picks the GPS icon from the received waypoint, which may be null.
 */
package com.calvitia.sports.keeplive;

import com.calvitia.sports.Waypoint;

class LocationUpdateRunnable implements Runnable {
    final LockScreenReceiver receiver;
    final Waypoint location;

    LocationUpdateRunnable(LockScreenReceiver receiver, Waypoint location) {
        this.receiver = receiver;
        this.location = location;
    }

    @Override
    public void run() {
        receiver.activity.refreshDisplay();
        RunScreenLockActivity.updateGpsIcon(receiver.activity.gpsIcon, location);
    }
}
