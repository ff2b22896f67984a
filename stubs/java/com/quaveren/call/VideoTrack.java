// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

import java.util.ArrayList;
import java.util.List;

/** A video track and the renderers attached to it. */
public class VideoTrack extends MediaStreamTrack {
    public final List<VideoRenderer> renderers = new ArrayList<VideoRenderer>();

    public VideoTrack(String id) {
        super(id);
    }

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }
}
