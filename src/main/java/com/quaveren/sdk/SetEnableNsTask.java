/*
 * Stores the enableNs flag on the connection without touching the peer connection, so it affects
 * only code that later reads enableNs. The log line is written before the assignment.
 */
package com.quaveren.sdk;

class SetEnableNsTask implements Runnable {

    final RtcConnection connection;
    private final boolean enableNs;

    SetEnableNsTask(RtcConnection connection, boolean enableNs) {
        this.connection = connection;
        this.enableNs = enableNs;
    }

    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setenablens").toString());
        connection.enableNs = enableNs;
    }
}
