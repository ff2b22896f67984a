/*
 * Passes each red-point update to the home activity's updateRedPoints; the message is ignored, so
 * every update gets the same full refresh.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

class RedHotUpdateListener implements RedPointManager.RedHotListener {
    final RunGroupHomeActivity activity;

    RedHotUpdateListener(final RunGroupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedHotUpdate(final Message msg) {
        activity.updateRedPoints();
    }
}
