/*
 * Filter step that ignores its input and lets items through only while the activity's
 * isPersonalBest flag is false.
 */
package com.calvitia.sports.activity;

import rx.functions.Func1;

class NotTerminatedFunc implements Func1<Boolean, Boolean> {
    final TrackDetailSherlockActivity activity;

    NotTerminatedFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Boolean lookupResult) {
        return Boolean.valueOf(!this.activity.isPersonalBest);
    }
}
