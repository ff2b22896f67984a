/*
 * Runnable that asks the connection to refresh its video views, then logs the call.
 */
package com.quaveren.sdk;

class SetViewsTask implements Runnable {
    final RtcConnection connection;

    SetViewsTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        connection.updateViews();

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- setViews");
    }
}
