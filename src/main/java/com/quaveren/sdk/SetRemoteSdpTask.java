/*
 * Does the same work as the JSON variant: calls applyRemoteSdp on the connection, which supplies
 * the description, then logs the setRemoteSdp marker.
 */
package com.quaveren.sdk;

class SetRemoteSdpTask implements Runnable {

    final RtcConnection connection;

    SetRemoteSdpTask(RtcConnection connection) {
        this.connection = connection;
    }

    public void run() {
        connection.applyRemoteSdp();
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteSdp").toString());
    }
}
