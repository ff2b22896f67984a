// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** Offer/answer constraints; the stand-in reads none. */
public class MediaConstraints {
}
