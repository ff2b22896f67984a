/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.CameraController (a camera device
 * library not served): opens the chosen camera on the engine, switches between cameras and takes
 * pictures.
 */
package com.commonsware.cwac.cam2;

import android.os.ResultReceiver;

public class CameraController {

    private CameraEngine engine;
    private Facing facing;

    public CameraController(String focusMode, ResultReceiver onError, boolean allowChangeFlashMode,
                            boolean isVideo) {
    }

    public void setEngine(CameraEngine engine, CameraSelectionCriteria criteria) {
        this.engine = engine;
        this.facing = criteria.getFacing();
    }

    public CameraEngine getEngine() {
        return engine;
    }

    void start() {
        engine.open(facing);
    }

    void stop() {
        engine.close();
    }

    public void switchCamera() {
        engine.close();
        facing = facing.other();
        engine.open(facing);
    }

    void takePicture() {
        engine.takePicture();
    }
}
