/*
 * Hands a configuration string to RtcConnection.applyConfiguration for this connection and logs
 * completion. The ICE server task sends its generated JSON through the same entry point.
 */
package com.quaveren.sdk;

class SetConfigureTask implements Runnable {

    final RtcConnection connection;
    private final String config;

    SetConfigureTask(RtcConnection connection, String config) {
        this.connection = connection;
        this.config = config;
    }

    public void run() {
        RtcConnection.applyConfiguration(connection, config);
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setConfigure").toString());
    }
}
