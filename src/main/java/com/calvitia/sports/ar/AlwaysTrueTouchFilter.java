/*
 * RxJava predicate over touch events that returns true for every MotionEvent, so a filter built on
 * it lets the whole stream through unchanged.
 */
package com.calvitia.sports.ar;

import android.view.MotionEvent;

import rx.functions.Func1;

class AlwaysTrueTouchFilter implements Func1<MotionEvent, Boolean> {
    final ARLivePlayerActivity activity;

    AlwaysTrueTouchFilter(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(MotionEvent event) {
        return true;
    }
}
