/*
 * Passes only when the task's imagePath is neither null nor empty; it checks the task field, not
 * the value s.
 */
package com.calvitia.sports.treasure;

import android.text.TextUtils;

import rx.functions.Func1;

class NonEmptyPathFilter implements Func1<String, Boolean> {

    final TreasureCaptureTask parentTask;

    NonEmptyPathFilter(TreasureCaptureTask captureTask) {
        this.parentTask = captureTask;
    }

    @Override
    public Boolean call(String s) {
        return !TextUtils.isEmpty(parentTask.imagePath);
    }
}
