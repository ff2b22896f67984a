/*
 * Adapter that passes camera frame and resolution callbacks on to the connection's
 * cameraDataProcessor. It reads that field on every call, so a replaced processor takes effect at
 * once.
 */
package com.quaveren.sdk;

import android.hardware.Camera;

class CameraProxyCallback implements com.quaveren.call.CameraCapturer.FrameProcessor {

    final RtcConnection connection;

    CameraProxyCallback(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void onProcessData(byte[] data, Camera camera, int width, int height, int rotation) {
        connection.cameraDataProcessor.onProcessData(data, camera, width, height, rotation);
    }

    @Override
    public void setResolution(int width, int height) {
        connection.cameraDataProcessor.setResolution(width, height);
    }
}
