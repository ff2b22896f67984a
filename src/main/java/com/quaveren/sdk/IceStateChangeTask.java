/*
 * Runnable that turns a new ICE connection state into listener callbacks. The first CONNECTED
 * reports connection setup and sets connectionSetup, and a later CONNECTED reports onConnected
 * instead. DISCONNECTED reports onDisconnected, FAILED goes to reportError, and any other state is
 * only logged.
 */
package com.quaveren.sdk;

class IceStateChangeTask implements Runnable {
    final com.quaveren.sdk.RtcConnection.PcObserver owner;
    private final com.quaveren.call.PeerConnection.IceConnectionState state;

    IceStateChangeTask(com.quaveren.sdk.RtcConnection.PcObserver observer, com.quaveren.call.PeerConnection.IceConnectionState iceConnectionState) {
        owner = observer;
        state = iceConnectionState;
    }

    @Override
    public void run() {
        if (state == com.quaveren.call.PeerConnection.IceConnectionState.CONNECTED) {
            // Example: CONNECTED, then DISCONNECTED, then CONNECTED gives onConnectionsetup,
            // onDisconnected, then onConnected.
            if (!owner.connection.connectionSetup) {
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi]" + "++ onConnectionsetup");

                if (!owner.connection.suppressCallbacks) {
                    owner.connection.listener.onConnectionsetup();
                }

                owner.connection.connectionSetup = true;
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi]" + "++ connectType ::" + owner.connection.connectionType);
            } else {
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi]" + "++ onConnected");

                if (!owner.connection.suppressCallbacks) {
                    owner.connection.listener.onConnected();
                }
            }
            // onIceConnected runs on every CONNECTED, even when callbacks are suppressed, and
            // before the stored state is updated.
            owner.connection.onIceConnected();

            // The stored state is written only here, for CONNECTED; the DISCONNECTED and FAILED
            // branches leave it as it was.
            owner.connection.iceConnectionState = com.quaveren.call.PeerConnection.IceConnectionState.CONNECTED;
        } else if (state == com.quaveren.call.PeerConnection.IceConnectionState.DISCONNECTED) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi]" + "++ onDisconnected");
            if (!owner.connection.suppressCallbacks) {
                owner.connection.listener.onDisconnected();
            }
        } else if (state == com.quaveren.call.PeerConnection.IceConnectionState.FAILED) {
            RtcConnection.reportError(owner.connection, "ICE connection failed.");
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "-- onIceConnectionChange: ");
    }
}
