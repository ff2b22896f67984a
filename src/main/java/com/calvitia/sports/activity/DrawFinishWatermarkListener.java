/*
 * Runs when track drawing finishes. It derives the watermark file name from the track, writes it
 * to both the track object and the activity's stored path, and uploads the watermark only if the
 * activity reports none yet.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.manager.TrackManager;

class DrawFinishWatermarkListener implements TrackDetailSherlockActivity.OnDrawFinishListener {
    final TrackDetailSherlockActivity activity;

    DrawFinishWatermarkListener(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFinish() {
        // Without a loaded track, nothing is named or uploaded.
        if (this.activity.track != null) {
            String watermarkName = TrackManager.getWatermarkName(this.activity.track);
            this.activity.track.setWatermarkLocalPath(watermarkName);
            this.activity.updateWatermarkLocalPath(watermarkName);
            if (!this.activity.hasWatermark()) {
                this.activity.uploadWatermark();
            }
        }
    }
}
