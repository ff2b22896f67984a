/*
 * Runnable that writes the flag field of videoSettings and applies the settings again. When
 * videoSettings is null, the value is dropped.
 */
package com.quaveren.sdk;

class SetFlagTask implements Runnable {
    final RtcConnection connection;
    private final boolean value;

    SetFlagTask(RtcConnection rc, boolean value) {
        connection = rc;
        this.value = value;
    }

    @Override
    public void run() {
        if (null != connection.videoSettings) {
            connection.videoSettings.flag = value;
            connection.applyVideoSettings();
        }
    }
}
