/*
 * Runnable that matches StartCaptureTask. When the camera is open and a capturer exists, it stops
 * the video source and clears cameraOpened so a later start can run again; otherwise it only logs.
 */
package com.quaveren.sdk;

class StopCaptureTask implements Runnable {
    final RtcConnection connection;


    StopCaptureTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        if (connection.cameraOpened && null != connection.videoCapturer) {
            connection.videoSource.stop();
            connection.cameraOpened = false;
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- stopCapture");
        } else {
            RtcConnection.logger.onLog(RtcConnection.logLevel, "Failed to stopCapture. OpenCamera:" + connection.cameraOpened);
            RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- stopCapture");
        }
    }
}
