/*
 * Runnable that calls the live player's showResultDialog whenever it is run.
 */
package com.calvitia.sports.ar;

class LiveRefreshTask implements Runnable {
    final ARLivePlayerActivity activity;

    LiveRefreshTask(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultDialog();
    }
}
