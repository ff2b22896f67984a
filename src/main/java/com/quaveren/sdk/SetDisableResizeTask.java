/*
 * Forwards the disable-resize flag to the peer connection. If none exists yet, the value is
 * dropped rather than stored, and nothing is logged.
 */
package com.quaveren.sdk;

class SetDisableResizeTask implements Runnable {

    final RtcConnection connection;
    private final boolean disableResize;

    SetDisableResizeTask(RtcConnection connection, boolean disableResize) {
        this.connection = connection;
        this.disableResize = disableResize;
    }

    public void run() {
        if (connection.peerConnection != null) {
            connection.peerConnection.setdisableResize(this.disableResize);
        }
    }
}
