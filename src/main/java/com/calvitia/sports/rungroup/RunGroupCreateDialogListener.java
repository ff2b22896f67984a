/*
 * Calls the create activity's quitOrg when the dialog's positive button is pressed; the dialog and
 * button index are not used.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class RunGroupCreateDialogListener implements DialogUtils.PositiveListener {
    final RunGroupCreateActivity activity;

    RunGroupCreateDialogListener(final RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        activity.quitOrg();
    }
}
