/*
 * Subscriber for a detail-screen stream whose emitted values need no handling; call ignores its
 * argument.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class NoOpObjectAction implements Action1<Object> {
    final TrackDetailSherlockActivity activity;

    NoOpObjectAction(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object t) {
    }
}
