// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

/** Shared renderer types. */
public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }
}
