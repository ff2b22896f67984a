/*
 * Handles camera switch results. On success it stores the facing in the static
 * RtcConnection.isFrontCamera, which all connections share, and then notifies this connection; on
 * error it only logs.
 */
package com.quaveren.sdk;

class CameraSwitchCallback implements com.quaveren.call.CameraCapturer.CameraSwitchHandler {
    final RtcConnection connection;

    CameraSwitchCallback(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (isFrontCamera) {
            RtcConnection.isFrontCamera = true;
        } else {
            RtcConnection.isFrontCamera = false;
        }
        connection.onCameraSwitched(RtcConnection.isFrontCamera);
    }

    @Override
    public void onCameraSwitchError(String error) {
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "switchCamera Error::" + error);
    }
}
