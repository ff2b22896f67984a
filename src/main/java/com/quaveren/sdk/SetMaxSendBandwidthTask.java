/*
 * Passes a send-bandwidth cap to the peer connection when one exists and otherwise drops it. The
 * log line is written either way.
 */
package com.quaveren.sdk;

class SetMaxSendBandwidthTask implements Runnable {

    final RtcConnection connection;
    private final int bandwidthKbps;

    SetMaxSendBandwidthTask(RtcConnection connection, int bandwidthKbps) {
        this.connection = connection;
        this.bandwidthKbps = bandwidthKbps;
    }

    public void run() {
        if (this.connection.peerConnection != null) {
            // The input is in kbps and is scaled by 1000 before the call, so 500 becomes 500000.
            this.connection.peerConnection.SetMaxSendBandwidth(this.bandwidthKbps * 1000);
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(this.connection.logPrefix)).append("::: ").append("[rapi]-- SetMaxSendBandwidth").toString());
    }
}
