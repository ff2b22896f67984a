/*
 * Stores the enableAec flag on the connection without touching the peer connection, so it affects
 * only code that later reads enableAec. The log line is written before the assignment.
 */
package com.quaveren.sdk;

class SetEnableAecTask implements Runnable {

    final RtcConnection connection;
    private final boolean enableAec;

    SetEnableAecTask(RtcConnection connection, boolean enableAec) {
        this.connection = connection;
        this.enableAec = enableAec;
    }

    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setenableaec").toString());
        connection.enableAec = enableAec;
    }
}
