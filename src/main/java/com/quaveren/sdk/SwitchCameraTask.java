/*
 * Runnable that hands the camera switch to the connection's doSwitchCamera, then logs the call.
 */
package com.quaveren.sdk;

class SwitchCameraTask implements Runnable {
    final RtcConnection connection;

    SwitchCameraTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
        connection.doSwitchCamera();

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- switchCamera");
    }
}
