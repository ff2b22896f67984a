/*
 * Confirm listener for the pedometer check. It saves the sensor settings with true before moving
 * on through navigateNext, so the setting is stored before leaving.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class PedometerCheckConfirmListener implements DialogInterface.OnClickListener {
    final PedometerCheckActivity activity;

    PedometerCheckConfirmListener(PedometerCheckActivity checkActivity) {
        activity = checkActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveSensorSettings(true);
        activity.navigateNext();
    }
}
