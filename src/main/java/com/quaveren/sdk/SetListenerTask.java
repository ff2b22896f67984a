/*
 * Runnable that replaces the connection's listener. The other tasks read this field when they run,
 * so their callbacks go to whichever listener was set last.
 */
package com.quaveren.sdk;

class SetListenerTask implements Runnable {
    final RtcConnection connection;
    private final RtcConnection.Listener listener;

    SetListenerTask(RtcConnection rc, RtcConnection.Listener listener) {
        connection = rc;
        this.listener = listener;
    }

    @Override
    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- setListener");
        connection.listener = listener;
    }
}
