/*
 * Predicate over touch events that answers true for every event, whatever its action or position.
 */
package com.calvitia.sports.treasure;

import android.view.MotionEvent;

import rx.functions.Func1;

// consume all the touch event
class ArTouchConsumeFunc implements Func1<MotionEvent, Boolean> {
        final TreasureARActivity activity;

    ArTouchConsumeFunc(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(MotionEvent motionEvent) {
        return true;
    }
}
