package com.quaveren.sdk;

class SetEnabledTask implements Runnable {
    final RtcConnection connection;
    private final boolean enabled;

    SetEnabledTask(RtcConnection rc, boolean z) {
        connection = rc;
        enabled = z;
    }

    @Override
    public void run() {
        // Without videoSettings the request is dropped, and nothing is kept for later.
        if (null != connection.videoSettings) {
            connection.videoSettings.enabled = enabled;
            connection.applyVideoSettings();
        }
    }
}
