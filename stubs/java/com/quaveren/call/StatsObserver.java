// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** Receives one batch of stats reports. */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
