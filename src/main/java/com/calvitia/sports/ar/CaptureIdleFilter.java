/*
 * Lets an item through only while the activity's captureInProgress is false, so startCapture's
 * delayed getImage is dropped once that flag is true.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class CaptureIdleFilter implements Func1<String, Boolean> {

    final ARModelPlayerActivity activity;

    CaptureIdleFilter(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(String s) {
        return !activity.captureInProgress;
    }
}
