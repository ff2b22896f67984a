/*
 * On a detail click, logs an analytics event chosen by the activity's detail type, then opens the
 * data screen.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.event.AnalyticsTracker;

import rx.functions.Action1;

class DetailClickAction implements Action1<Void> {
    final TrackDetailSherlockActivity activity;

    DetailClickAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void input) {
        // Detail type 2 logs the personal-record event; every other value logs the running event.
        if (this.activity.detailType == 2) {
            AnalyticsTracker.PersonalRecordDetailClicked();
        } else {
            AnalyticsTracker.RunningDetailClicked();
        }
        this.activity.openDataActivity();
    }
}
