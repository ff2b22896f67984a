// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** Wraps a frame sink for a track; holds the horizontal placement and mirroring it draws with. */
public class VideoRenderer {
    /** The sink frames would be drawn to (no media in the stand-in). */
    public interface Callbacks {
    }

    public int x, width;
    public boolean mirror;

    public VideoRenderer(Callbacks callbacks) {
    }

    /** Placement in percent of the view, as the renderer's display. */
    public void update(int x, int y, int width, int height, RendererCommon.ScalingType scalingType, boolean mirror) {
        this.x = x;
        this.width = width;
        this.mirror = mirror;
    }
}
