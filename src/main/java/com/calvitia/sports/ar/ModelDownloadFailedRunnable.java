/*
 * Runnable that reports a resource download failure on the model screen through
 * showResDownloadError, with the empty-state icon, an empty third argument and null last.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.R;

class ModelDownloadFailedRunnable implements Runnable {
    private final ARModelPlayerActivity activity;

    ModelDownloadFailedRunnable(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showResDownloadError("资源下载失败,请退出重试", R.drawable.icon_empty, "", null);
    }
}
