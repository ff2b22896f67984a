/*
 * Runnable that stores the enabled value in the connection's videoSettings and applies the
 * settings again. When videoSettings is null, nothing changes and the value is dropped.
 */
package com.quaveren.sdk;

class SetEnabledTask implements Runnable {
    final RtcConnection connection;
    private final boolean enabled;

    SetEnabledTask(RtcConnection rc, boolean enabled) {
        connection = rc;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (null != connection.videoSettings) {
            connection.videoSettings.enabled = enabled;
            connection.applyVideoSettings();
        }
    }
}
