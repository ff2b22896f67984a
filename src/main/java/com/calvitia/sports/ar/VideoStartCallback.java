/*
 * Starts capture on the video player each time the observed Void stream emits; the event value is
 * ignored.
 */
package com.calvitia.sports.ar;

import rx.functions.Action1;

class VideoStartCallback implements Action1<Void> {
    final ARVideoPlayerActivity activity;

    VideoStartCallback(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.startCapture();
    }
}
