/*
 * Finishes the video player activity each time the observed Void stream emits, whatever the event
 * value.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

class FinishVideoCallback implements Action1<Void> {
    final ARVideoPlayerActivity activity;

    FinishVideoCallback(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.finish();
    }
}
