/*
 * Lets a value through only on the first call: it reads capturing, sets it to true and returns the
 * old value inverted, so every later capture is dropped.
 */
package com.calvitia.sports.treasure;

import rx.functions.Func1;

class FirstTimeFilter implements Func1<String, Boolean> {

    final TreasureCaptureTask parentTask;

    FirstTimeFilter(TreasureCaptureTask captureTask) {
        this.parentTask = captureTask;
    }

    @Override
    public Boolean call(String s) {
        boolean capturing = parentTask.captureActivity.capturing;
        parentTask.captureActivity.capturing = true;
        return !capturing;
    }
}
