/*
 * Runnable that applies a session description, unchanged, as the local description, with the
 * connection's sdpObserver getting the result. Unlike SetLocalSdpTask it leaves localSdp as it
 * was, and it is skipped once the peer connection is null.
 */
package com.quaveren.sdk;

class SetLocalSdpFromTask implements Runnable {
    final RtcConnection.SessionSdpObserver owner;
    private final com.quaveren.call.SessionDescription sessionDescription;

    SetLocalSdpFromTask(RtcConnection.SessionSdpObserver observer, com.quaveren.call.SessionDescription sessionDescription) {
        owner = observer;
        this.sessionDescription = sessionDescription;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "Set local SDP from " + sessionDescription.type);
            owner.connection.peerConnection.setLocalDescription(owner.connection.sdpObserver, sessionDescription);
        }
    }
}
