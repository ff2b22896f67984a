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
        // Precondition: videoSettings is set. The flag is applied right away.
        connection.videoSettings.flag = value;
        connection.applyVideoSettings();
    }
}
