/*
 * A timer task that, on each run, passes the red-point request to the UI thread through
 * RedHotRequestRunnable instead of sending it from the timer thread.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;

import java.util.TimerTask;

class RedPointRefreshTask extends TimerTask {
    final RedPointManager redHotManager;

    RedPointRefreshTask(RedPointManager redHotManager) {
        this.redHotManager = redHotManager;
    }

    @Override
    public void run() {
        App.Instance().runOnUiThread(new RedHotRequestRunnable(this));
    }
}
