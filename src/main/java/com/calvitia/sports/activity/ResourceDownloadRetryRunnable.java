/*
 * Shows the resource download error view on the given activity, with a retry button. Its click
 * handler, ReDownloadClickListener, receives this runnable and can reach the stored download
 * result event and the start and end times.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.R;
import com.calvitia.sports.task.ResDownloadAsyncTask;

class ResourceDownloadRetryRunnable implements Runnable {
    final BaseActivity activity;
    final ResDownloadAsyncTask.downloadResultEvent result;
    final long startTime;
    final long endTime;

    ResourceDownloadRetryRunnable(BaseActivity baseActivity, ResDownloadAsyncTask.downloadResultEvent event,
            long start, long end) {
        activity = baseActivity;
        result = event;
        startTime = start;
        endTime = end;
    }

    @Override
    public void run() {
        activity.showResDownloadError("资源下载失败", R.drawable.icon_empty, "重试",
                new ReDownloadClickListener(this));
    }
}
