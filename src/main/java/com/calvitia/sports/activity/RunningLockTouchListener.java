/*
 * Touch listener that returns the running-lock preference: while locked it reports every touch as
 * consumed, and otherwise it lets the view handle the touch normally.
 */
package com.calvitia.sports.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calvitia.sports.utils.PrefUtils;

class RunningLockTouchListener implements View.OnTouchListener {
    final RecordingSherlockActivity activity;

    RunningLockTouchListener(RecordingSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PrefUtils.isRunningLocked(activity);
    }
}
