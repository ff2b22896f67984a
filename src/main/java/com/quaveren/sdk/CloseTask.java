/*
 * Runnable that hands shutdown to the connection's doClose and logs the close only after that
 * returns.
 */
package com.quaveren.sdk;

class CloseTask implements Runnable {
    final RtcConnection connection;

    CloseTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        connection.doClose();

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- close");
    }
}
