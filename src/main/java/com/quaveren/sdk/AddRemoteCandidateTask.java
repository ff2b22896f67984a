/*
 * Delivers one remote ICE candidate to the connection. If the peer connection already exists, the
 * candidate is handed over at once. Otherwise it is queued in the shared pendingCandidates list.
 * Both paths end with the same closing log marker, so the log shows the call finished either way.
 */
package com.quaveren.sdk;

import com.quaveren.call.IceCandidate;

class AddRemoteCandidateTask implements Runnable {

    final RtcConnection connection;
    private final IceCandidate candidate;

    AddRemoteCandidateTask(RtcConnection connection, IceCandidate candidate) {
        this.connection = connection;
        this.candidate = candidate;
    }

    public void run() {
        if (connection.peerConnection != null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: add remoteCandidate:: ").append(candidate.toString()).toString());
            connection.peerConnection.addIceCandidate(candidate);
            RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteCandidate").toString());
            return;
        }

        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: add pending candidate").toString());
        // Locking on the list keeps this add from interleaving with any other code that
        // synchronizes on the same pendingCandidates list.
        synchronized (connection.pendingCandidates) {
            connection.pendingCandidates.add(candidate);
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteCandidate").toString());
    }
}
