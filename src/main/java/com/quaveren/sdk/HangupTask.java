/*
 * Runnable that ends a call. It disposes and nulls the peer connection and the video source,
 * clears the session handle, and tells the listener the connection closed unless callbacks are
 * suppressed.
 */
package com.quaveren.sdk;

class HangupTask implements Runnable {
    final RtcConnection connection;

    HangupTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        // Null checks let a second hangup skip disposal, and nulling each field after dispose
        // makes tasks that check peerConnection, such as AddStreamTask, skip their work.
        if (connection.peerConnection != null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "RTC hangup close peerConnection");
            connection.peerConnection.dispose();
            connection.peerConnection = null;
        }
        if (connection.videoSource != null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "RTC hangup close videosource");
            connection.videoSource.dispose();
            connection.videoSource = null;
        }
        connection.sessionHandle = null;
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "++ onClosed");
        if (!connection.suppressCallbacks) {
            connection.listener.onClosed();
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- hangup");
    }
}
