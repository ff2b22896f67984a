// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

import android.hardware.Camera;

/** Which camera is in use; switching flips it. No camera is opened and no frames are made. */
public class CameraCapturer {
    /** Sees each camera frame and the capture size. */
    public interface FrameProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotation);

        void setResolution(int width, int height);
    }

    /** Told how a camera switch ended. */
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }

    public boolean front;

    public CameraCapturer(boolean front) {
        this.front = front;
    }

    /** No frames are made, so the processor is never called. */
    public void setFrameProcessor(FrameProcessor processor) {
    }

    public void switchCamera(CameraSwitchHandler handler) {
        front = !front;
        handler.onCameraSwitchDone(front);
    }
}
