/*
 * When run, logs and marks the given render target's view as ready, holding this task's own lock.
 */
package com.quaveren.sdk;

class ViewReadyTask implements Runnable {
    final RenderTarget renderer;
    ViewReadyTask(final RenderTarget renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        synchronized (this) {
           renderer.log("view ready");
           renderer.viewReady = true;
        }
    }
}
