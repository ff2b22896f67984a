/*
 * When the activity reports that drawing has finished, it loads the track points next, so loading
 * waits for the draw.
 */
package com.calvitia.sports.activity;

class TrackDrawFinishListener implements TrackDetailSherlockActivity.OnDrawFinishListener {
    final TrackDetailSherlockActivity activity;

    TrackDrawFinishListener(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFinish() {
        this.activity.loadTrackPoints();
    }
}
