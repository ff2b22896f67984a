/*
 * Passes an error message to the connection's listener only while the connection is not closed, so
 * errors arriving after closing are dropped.
 */
package com.quaveren.sdk;

class ReportErrorTask implements Runnable {

    final RtcConnection connection;
    private final String errorMessage;

    ReportErrorTask(RtcConnection connection, String errorMessage) {
        this.connection = connection;
        this.errorMessage = errorMessage;
    }

    public void run() {
        if (!connection.closed) {
            connection.listener.onError(errorMessage);
        }
    }
}
