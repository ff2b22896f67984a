package com.quaveren.sdk;

import android.hardware.Camera;

/**
 * Forwards every frame and resolution change to connection.cameraDataProcessor, which is read on
 * each call.
 */
class CameraProxyCallback implements com.quaveren.call.CameraCapturer.FrameProcessor {

    final RtcConnection connection;

    CameraProxyCallback(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void onProcessData(byte[] bArr, Camera camera, int i, int i2, int i3) {
        connection.cameraDataProcessor.onProcessData(bArr, camera, i, i2, i3);
    }

    @Override
    public void setResolution(int i, int i2) {
        connection.cameraDataProcessor.setResolution(i, i2);
    }
}
