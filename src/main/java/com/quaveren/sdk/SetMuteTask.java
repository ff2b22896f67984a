/*
 * Runnable that records the mute state as audioEnabled and applies it to the local audio track if
 * one exists. The flag is stored even when there is no track yet.
 */
package com.quaveren.sdk;

class SetMuteTask implements Runnable {
    final RtcConnection connection;
    private final boolean mute;

    SetMuteTask(RtcConnection rc, boolean mute) {
        connection = rc;
        this.mute = mute;
    }

    @Override
    public void run() {
        connection.audioEnabled = !mute;
        if (connection.localAudioTrack != null) {
            connection.localAudioTrack.setEnabled(connection.audioEnabled);
        }

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- setMute");
    }
}
