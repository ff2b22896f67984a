/*
 * Runnable run once the local description is applied. It sends the stored local SDP, serialized
 * with the connection id, to the listener, then calls afterSdpSet and drains queued messages if
 * they are ready.
 */
package com.quaveren.sdk;

class LocalSdpReadyTask implements Runnable {
    final com.quaveren.sdk.RtcConnection.LocalSdpObserver owner;

    LocalSdpReadyTask(com.quaveren.sdk.RtcConnection.LocalSdpObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        // Nothing is reported or drained once the peer connection has been disposed.
        if (owner.connection.peerConnection != null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi] onLocalSdp");
            if (!owner.connection.suppressCallbacks) {
                owner.connection.listener.onLocalSdp(com.quaveren.sdk.RtcConnection.Serializer.serialize(owner.connection.localSdp, owner.connection.getConnectionId(), "connectionId"));
            }
            owner.connection.afterSdpSet();
            RtcConnection.drainMessageQueueIfReady(owner.connection, "after local sdp: ");
        }
    }
}
