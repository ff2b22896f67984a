// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** A camera-fed video source: running, stopped or disposed. */
public class VideoSource {
    public final CameraCapturer capturer;
    public final int frameRate;
    public boolean running = true;
    public boolean disposed;

    VideoSource(CameraCapturer capturer, int frameRate) {
        this.capturer = capturer;
        this.frameRate = frameRate;
    }

    public void stop() {
        running = false;
    }

    public void restart() {
        running = !disposed;
    }

    public void dispose() {
        running = false;
        disposed = true;
    }
}
