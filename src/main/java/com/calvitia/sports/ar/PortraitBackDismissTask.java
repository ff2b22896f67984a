/*
 * Cancels the progress dialog through its static helper and then finishes the portrait Unity
 * activity, in that order, each time it runs.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.dialog.ProgressDialogHelper;

class PortraitBackDismissTask implements Runnable {
    final UnityPlayerPortraitBackActivity activity;

    PortraitBackDismissTask(UnityPlayerPortraitBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogHelper.cancelProgress();
        activity.finish();
    }
}
