// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** A track's id, enabled flag and live/ended state. */
public class MediaStreamTrack {
    public enum State { LIVE, ENDED }

    public final String id;
    private boolean enabled = true;
    private State state = State.LIVE;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return state == State.LIVE;
    }

    public boolean enabled() {
        return enabled;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
