/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.CameraHost (a camera device
 * library not served): what a camera fragment asks of its host and tells it.
 */
package com.commonsware.cwac.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraHost {

    enum FailureReason {
        UNKNOWN
    }

    boolean useFrontFacingCamera();

    boolean useSingleShotMode();

    void saveImage(PictureTransaction xact, Bitmap bitmap);

    void saveImage(PictureTransaction xact, byte[] image);

    void autoFocusAvailable();

    void autoFocusUnavailable();

    void onCameraFail(FailureReason reason);

    void onAutoFocus(boolean success, Camera camera);
}
