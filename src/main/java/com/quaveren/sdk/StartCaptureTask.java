/*
 * Runnable that starts camera capture. With a capturer present and the camera not yet opened, it
 * prepares capture, restarts the video source and marks the camera opened; otherwise it only logs.
 * A second start is therefore skipped until a stop clears cameraOpened.
 */
package com.quaveren.sdk;

class StartCaptureTask implements Runnable {
    final RtcConnection connection;

    StartCaptureTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        if (null != connection.videoCapturer && !connection.cameraOpened) {
            connection.prepareCapture();

            connection.videoSource.restart();
            connection.cameraOpened = true;
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- startCapture");
        } else {
            RtcConnection.logger.onLog(RtcConnection.logLevel, "Failed to startCapture. OpenCamera:" + connection.cameraOpened);
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- startCapture");
        }
    }
}
