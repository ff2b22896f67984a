/*
 * Runnable run after a description is applied; it works out which one from the role and the peer
 * connection's current descriptions. A non-initiator that already has a local description reports
 * its local SDP and calls afterSdpSet. An initiator without a remote description reports its local
 * SDP, and an initiator that has one calls afterSdpSet.
 */
package com.quaveren.sdk;

class SdpStateTask implements Runnable {
    final RtcConnection.SessionSdpObserver owner;

    SdpStateTask(RtcConnection.SessionSdpObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            // A non-initiator with no local description yet means this success was for the remote
            // SDP, so the code only logs.
            if (!owner.connection.isInitiator) {
                if (owner.connection.peerConnection.getLocalDescription() != null) {
                    RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "Local SDP set succesfully");
                    RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi] onLocalSdp");

                    if (!owner.connection.suppressCallbacks) {
                        owner.connection.listener.onLocalSdp(RtcConnection.Serializer.serialize(owner.connection.localSdp, owner.connection.getConnectionId(), "connectionId"));
                    }

                    owner.connection.afterSdpSet();
                    return;
                }
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "Remote SDP set succesfully");
            } else if (owner.connection.peerConnection.getRemoteDescription() == null) {
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi] onLocalSdp");

                if (!owner.connection.suppressCallbacks) {
                    owner.connection.listener.onLocalSdp(RtcConnection.Serializer.serialize(owner.connection.localSdp, owner.connection.getConnectionId(), "connectionId"));
                }
            } else {
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "Remote SDP set succesfully");
                owner.connection.afterSdpSet();
            }
        }
    }
}
