/*
 * Click handler that restarts a resource download through ResDownloadManager. It uses the result
 * and time range held by the ResourceDownloadRetryRunnable it was created with.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.manager.ResDownloadManager;

class ReDownloadClickListener implements View.OnClickListener {
    final ResourceDownloadRetryRunnable holder;

    ReDownloadClickListener(ResourceDownloadRetryRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ResDownloadManager.getInstance().reDownloadTask(holder.result, holder.startTime, holder.endTime);
    }
}
