/*
 * Runnable that logs the call and then empties the connection's iceServers list, dropping every
 * entry added so far.
 */
package com.quaveren.sdk;

class ClearIceServersTask implements Runnable {
    final RtcConnection connection;

    ClearIceServersTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- clearIceServer");
        connection.iceServers.clear();
    }
}
