/*
 * Dialog button listener that calls RunningIndoorActivity.stopRun with the boolean fixed at
 * construction, ignoring which button index it receives.
 */
package com.calvitia.sports.running;

import android.content.DialogInterface;

/**
 * OnClickListener confirming the stop action.
 */
class IndoorStopConfirmListener implements DialogInterface.OnClickListener {

    final RunningIndoorActivity activity;
    final boolean flag;

    IndoorStopConfirmListener(RunningIndoorActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.stopRun(flag);
    }
}
