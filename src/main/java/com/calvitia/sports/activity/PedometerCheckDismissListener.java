/*
 * Dialog button listener that hides the activity's confirm dialog and clears the reference, so
 * later checks see null. If it is already null, nothing happens.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class PedometerCheckDismissListener implements DialogInterface.OnClickListener {
    final PedometerCheckActivity activity;

    PedometerCheckDismissListener(PedometerCheckActivity checkActivity) {
        activity = checkActivity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.hide();
            activity.confirmDialog = null;
        }
    }
}
