/*
 * Shows a progress dialog, then posts the AR activity's activityId and task item id to sync
 * treasure status, with an ExtraMissionUpdateHandler built around this runnable taking the reply.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

class ArSyncRunnable implements Runnable {

    final TreasureARActivity arActivity;

    ArSyncRunnable(TreasureARActivity activity) {
        this.arActivity = activity;
    }

    @Override
    public void run() {
        ProgressDialogHelper.showProgress(arActivity, false);
        ApiRequests.postSyncTreasureStatus(arActivity.activityId, arActivity.taskItem.id, new ExtraMissionUpdateHandler(this));
    }
}
