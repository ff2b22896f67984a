/*
 * Runnable that serializes a locally gathered ICE candidate with the connection id and hands it to
 * the listener, then logs.
 */
package com.quaveren.sdk;

class LocalCandidateTask implements Runnable {
    final com.quaveren.sdk.RtcConnection.PcObserver owner;
    private final com.quaveren.call.IceCandidate candidate;

    LocalCandidateTask(com.quaveren.sdk.RtcConnection.PcObserver observer, com.quaveren.call.IceCandidate candidate) {
        owner = observer;
        this.candidate = candidate;
    }

    @Override
    public void run() {
        // Unlike the other listener calls in these tasks, this one does not check
        // suppressCallbacks.
        owner.connection.listener.onLocalCandidate(com.quaveren.sdk.RtcConnection.Serializer.serialize(candidate, owner.connection.getConnectionId(), "connectionId"));

        RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "[rapi]" + "-- onlocalIceCandidate");
    }
}
