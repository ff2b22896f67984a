/*
 * On save, logs the click, syncs running data for detail type 1, and then may load track points.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.TrackManager;

import rx.functions.Action1;

class SaveClickAction implements Action1<Void> {
    final TrackDetailSherlockActivity activity;

    SaveClickAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void input) {
        AnalyticsTracker.RunningSaveClicked();
        if (this.activity.detailType == 1) {
            this.activity.syncRunningData();
        }
        // With no overlay, points load at once. Otherwise checkWaterMark, given the watermark name
        // and the first-draw listener, decides, and a false result skips loading here.
        if (this.activity.trackOverlay == null || this.activity.trackOverlay.checkWaterMark(TrackManager.getWatermarkName(this.activity.track), true, true, this.activity.firstDrawListener)) {
            this.activity.loadTrackPoints();
        }
    }
}
