/*
 * Dialog button listener that hides RunningIndoorActivity's confirm dialog and clears the field;
 * it does nothing when the field is already null.
 */
package com.calvitia.sports.running;

import android.content.DialogInterface;

/**
 * OnClickListener to hide the confirm dialog and clear it.
 */
class IndoorDialogDismissListener implements DialogInterface.OnClickListener {

    final RunningIndoorActivity activity;

    IndoorDialogDismissListener(RunningIndoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.hide();
            // Nulling the field makes any later click skip the hide.
            activity.confirmDialog = null;
        }
    }
}
