/*
 * Stores the enableAgc flag on the connection without touching the peer connection, so it affects
 * only code that later reads enableAgc. The log line is written before the assignment.
 */
package com.quaveren.sdk;

class SetEnableAgcTask implements Runnable {

    final RtcConnection connection;
    private final boolean enableAgc;

    SetEnableAgcTask(RtcConnection connection, boolean enableAgc) {
        this.connection = connection;
        this.enableAgc = enableAgc;
    }

    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setenableagc").toString());
        connection.enableAgc = enableAgc;
    }
}
