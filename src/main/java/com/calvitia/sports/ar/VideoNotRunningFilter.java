/*
 * Passes an emission only while captureInProgress is false. It reads the flag without setting it,
 * unlike VideoFirstTimeFilter.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class VideoNotRunningFilter implements Func1<String, Boolean> {
    private final ARVideoPlayerActivity activity;

    VideoNotRunningFilter(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(String str) {
        return !this.activity.captureInProgress;
    }
}
