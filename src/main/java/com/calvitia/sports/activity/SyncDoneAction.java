/*
 * Switches the data-sync screen to its finished state. The text reads "sync complete", the done
 * view appears and the progress bar is removed. If a timer exists, timerTask runs one second
 * later.
 */
package com.calvitia.sports.activity;

import android.view.View;

import rx.functions.Action0;

class SyncDoneAction implements Action0 {
    final DataSycActivity activity;

    SyncDoneAction(DataSycActivity activity) { this.activity = activity; }

    @Override
    public void call() {
        activity.syncText.setText("同步完成");
        activity.syncDoneView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        if (activity.timer != null) {
            activity.timer.schedule(activity.timerTask, 1000L);
        }
    }
}
