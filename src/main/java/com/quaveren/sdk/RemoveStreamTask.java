/*
 * Runnable that drops the remote stream when the peer connection reports it removed. It disposes
 * the stream's first video track and clears remoteStream, and a stream other than the stored one
 * is only logged.
 */
package com.quaveren.sdk;

class RemoveStreamTask implements Runnable {
    final RtcConnection.PcObserver owner;
    private final com.quaveren.call.MediaStream stream;

    RemoveStreamTask(RtcConnection.PcObserver observer, com.quaveren.call.MediaStream mediaStream) {
        owner = observer;
        stream = mediaStream;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            // This is an identity check, so only the exact object that AddStreamTask stored
            // matches.
            if (stream == owner.connection.remoteStream) {
                // remoteVideoTrack is cleared only when remoteStream is removed.
                owner.connection.remoteVideoTrack = null;
                // The removed stream may have no video track.
                if (!stream.videoTracks.isEmpty()) {
                    // Only the first track needs disposing, because AddStreamTask never stores a
                    // stream with more than one video track.
                    stream.videoTracks.get(0).dispose();
                }
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "remove remote stream");
                owner.connection.remoteStream = null;
                return;
            }
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "warning: remove known stream");
        }
    }
}
