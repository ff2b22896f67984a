/*
 * Runnable that stores a newly added remote media stream on the owning connection and takes its
 * single video track for display. It does nothing once the connection's peerConnection is null.
 */
package com.quaveren.sdk;

class AddStreamTask implements Runnable {
    final RtcConnection.PcObserver owner;
    private final com.quaveren.call.MediaStream stream;

    AddStreamTask(RtcConnection.PcObserver observer, com.quaveren.call.MediaStream mediaStream) {
        owner = observer;
        stream = mediaStream;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            // A stream with more than one audio or video track is reported as an error and is not
            // stored at all.
            if (stream.audioTracks.size() > 1 || stream.videoTracks.size() > 1) {
                RtcConnection.reportError(owner.connection, "Weird-looking stream: " + stream);
                return;
            }
            // An audio-only stream skips this block but is still stored as remoteStream below.
            if (stream.videoTracks.size() == 1) {
                owner.connection.remoteVideoTrack = stream.videoTracks.get(0);
                owner.connection.remoteVideoTrack.setEnabled(true);
                owner.connection.updateViews();
                if (owner.connection.remoteVideoTrack != null) {
                    RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "onAddStream: remoteVideoTrack state " + owner.connection.remoteVideoTrack.state());
                }
            }
            owner.connection.remoteStream = stream;
        }
    }
}
