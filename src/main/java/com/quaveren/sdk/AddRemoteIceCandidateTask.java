/*
 * Routes a remote candidate the same way as the other candidate task: straight to peerConnection
 * when it exists, otherwise appended under the list's lock to pendingCandidates. Unlike that task,
 * it writes no log line on the path it takes, only the closing marker tagged for the JSON
 * remote-description path.
 */
package com.quaveren.sdk;

import com.quaveren.call.IceCandidate;

class AddRemoteIceCandidateTask implements Runnable {

    final RtcConnection connection;
    private final IceCandidate candidate;

    AddRemoteIceCandidateTask(RtcConnection connection, IceCandidate candidate) {
        this.connection = connection;
        this.candidate = candidate;
    }

    public void run() {
        if (connection.peerConnection != null) {
            connection.peerConnection.addIceCandidate(candidate);
            RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteJson remote candidate").toString());
            return;
        }
        synchronized (connection.pendingCandidates) {
            connection.pendingCandidates.add(candidate);
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteJson remote candidate").toString());
    }
}
