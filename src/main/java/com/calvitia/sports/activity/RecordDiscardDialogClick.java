/*
 * Dialog click handler that first logs an analytics event chosen by detailType, the personal
 * delete event for type 1 and the discard event for any other type, and then starts the activity's
 * deleteRecord.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.event.AnalyticsTracker;

class RecordDiscardDialogClick implements DialogInterface.OnClickListener {
    final TrackDetailSherlockActivity activity;

    RecordDiscardDialogClick(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.detailType == 1) {
            AnalyticsTracker.PersonalDelRecordClicked();
        } else {
            AnalyticsTracker.RunningRecordDiscardClicked();
        }
        this.activity.deleteRecord();
    }
}
