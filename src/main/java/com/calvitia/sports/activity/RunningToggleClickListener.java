/*
 * Click handler that asks whether the current track is valid, logs a short-distance analytics
 * event when it is not, and opens the completion dialog with that validity and the marathon pace
 * info.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.event.AnalyticsTracker;

class RunningToggleClickListener implements View.OnClickListener {
    final RecordingSherlockActivity activity;

    RunningToggleClickListener(RecordingSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean valid = activity.isTrackValid();
        if (!valid) {
            AnalyticsTracker.RunningShortDistance();
        }
        activity.showCompleteDialog(valid, activity.marathonPaceInfo);
    }
}
