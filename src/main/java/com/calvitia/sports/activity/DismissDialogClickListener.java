/*
 * Dialog button listener that dismisses the recording activity's completeDialog when one is held.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final RecordingSherlockActivity activity;

    DismissDialogClickListener(RecordingSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.completeDialog != null) {
            activity.completeDialog.dismiss();
            // Clearing the field makes a repeated click a no-op, because the null check above then
            // skips the dismiss.
            activity.completeDialog = null;
        }
    }
}
