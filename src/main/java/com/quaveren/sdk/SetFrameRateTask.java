/*
 * Sends the frame rate to a static PeerConnectionFactory setting rather than to this connection's
 * peer connection. A value of zero or below falls back to 20: for example, 0 or -5 both set 20,
 * while 15 passes through unchanged.
 */
package com.quaveren.sdk;

import com.quaveren.call.PeerConnectionFactory;

class SetFrameRateTask implements Runnable {

    final RtcConnection connection;
    private final int frameRate;

    SetFrameRateTask(RtcConnection connection, int frameRate) {
        this.connection = connection;
        this.frameRate = frameRate;
    }

    public void run() {
        if (frameRate > 0) {
            PeerConnectionFactory.setconfigframerate(frameRate);
        } else {
            PeerConnectionFactory.setconfigframerate(20);
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setFrameRate").toString());
    }
}
