/*
 * Sends the red-point request stored in RedPointManager, with that manager's response handler
 * receiving the result. RedPointRefreshTask posts this to the UI thread.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.api.ApiRequests;

class RedHotRequestRunnable implements Runnable {
    final RedPointRefreshTask refreshTask;

    RedHotRequestRunnable(RedPointRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        ApiRequests
                .requestRedHot(refreshTask.redHotManager.redPointReq,
                        refreshTask.redHotManager.responseHandler);
    }
}
