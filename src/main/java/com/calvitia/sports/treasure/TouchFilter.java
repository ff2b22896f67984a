/*
 * Touch filter for the test screen that accepts every event, so nothing is removed from the
 * stream.
 */
package com.calvitia.sports.treasure;

import android.view.MotionEvent;

import rx.functions.Func1;

class TouchFilter implements Func1<MotionEvent, Boolean> {

    final TreasureStoreTestActivity testActivity;

    TouchFilter(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public Boolean call(MotionEvent motionEvent) {
        return true;
    }
}
