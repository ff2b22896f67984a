/*
 * Rx filter that lets an event through only while the activity is neither saving nor sharing, so a
 * new save or share cannot start during one.
 */
package com.calvitia.sports.activity;

import rx.functions.Func1;

class TrackIdleFilter implements Func1<Void, Boolean> {
    final TrackDetailSherlockActivity activity;

    TrackIdleFilter(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Void t) {
        return Boolean.valueOf(!activity.saving && !activity.sharing);
    }
}
