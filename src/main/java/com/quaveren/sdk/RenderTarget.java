package com.quaveren.sdk;

import android.view.View;

import com.quaveren.call.VideoRenderer;

/**
 * A view that a connection draws one video track into; it is marked ready once the view has run
 * its first pass on the UI thread.
 */
public class RenderTarget {
    final View view;
    boolean viewReady;
    private final VideoRenderer.Callbacks renderer = new VideoRenderer.Callbacks() {
    };

    public RenderTarget(View view) {
        this.view = view;
        view.post(new ViewReadyTask(this));
    }

    VideoRenderer.Callbacks getRenderer() {
        return renderer;
    }

    void log(String message) {
        RtcConnection.logger.onLog(RtcConnection.logLevel, "RenderTarget::: " + message);
    }
}
