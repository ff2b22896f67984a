/*
 * Installs the remote and local render targets on the connection and copies each non-null target's
 * renderer callbacks. It gives any layout not yet set a default, then calls updateViews so the
 * views pick up the change. Layouts set earlier are kept, so a later call only swaps the targets
 * and callbacks.
 */
package com.quaveren.sdk;

class AddRendererTask implements Runnable {

    final RtcConnection connection;
    private final RenderTarget renderer;
    private final RenderTarget otherRenderer;

    AddRendererTask(RtcConnection connection, RenderTarget renderer, RenderTarget otherRenderer) {
        this.connection = connection;
        this.renderer = renderer;
        this.otherRenderer = otherRenderer;
    }

    public void run() {
        connection.remoteRenderTarget = renderer;
        connection.localRenderTarget = otherRenderer;
        // A null target clears remoteRenderTarget but leaves the previously set callbacks in place.
        if (renderer != null) {
            connection.remoteRendererCallbacks = renderer.getRenderer();
        }
        if (otherRenderer != null) {
            connection.localRendererCallbacks = otherRenderer.getRenderer();
        }
        // The full-area default (0, 0, 100, 100) applies only while no layout exists, so an
        // earlier custom layout survives this call.
        if (connection.rendererLayout == null) {
            connection.rendererLayout = new RtcConnection.RenderLayout(0, 0, 100, 100);
        }
        if (connection.otherRendererLayout == null) {
            // This is a reference comparison: two distinct targets each get the full layout, while
            // one target passed for both makes the second layout the inset below.
            if (otherRenderer != renderer) {
                connection.otherRendererLayout = new RtcConnection.RenderLayout(0, 0, 100, 100);
            } else {
                // Both share one target: draw the second one as a small inset
                connection.otherRendererLayout = new RtcConnection.RenderLayout(72, 72, 25, 25);
            }
        }
        connection.updateViews();

        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- addRenderer").toString());
    }
}
