/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.SimpleCameraHost (a camera
 * device library not served): the default host, using the back camera and taking pictures as
 * they come.
 */
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;

public class SimpleCameraHost implements CameraHost {

    public SimpleCameraHost(Context context) {
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public boolean useSingleShotMode() {
        return false;
    }

    @Override
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
    }

    @Override
    public void autoFocusAvailable() {
    }

    @Override
    public void autoFocusUnavailable() {
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e("SimpleCameraHost", "camera failed: " + reason);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
