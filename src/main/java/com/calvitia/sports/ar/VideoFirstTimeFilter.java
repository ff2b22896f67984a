/*
 * Test-and-set filter on captureInProgress. The first emission passes and raises the flag; later
 * ones are dropped until the flag is cleared again.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class VideoFirstTimeFilter implements Func1<String, Boolean> {
    private final ARVideoPlayerActivity activity;

    VideoFirstTimeFilter(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(String str) {
        boolean wasInProgress = this.activity.captureInProgress;
        this.activity.captureInProgress = true;
        return !wasInProgress;
    }
}
