// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** A camera-fed video source; no frames are made, so stopping or disposing of it changes nothing. */
public class VideoSource {
    public void stop() {
    }

    public void restart() {
    }

    public void dispose() {
    }
}
