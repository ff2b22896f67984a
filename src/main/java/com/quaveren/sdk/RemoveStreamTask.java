package com.quaveren.sdk;

class RemoveStreamTask implements Runnable {
    final RtcConnection.PcObserver owner;
    private final com.quaveren.call.MediaStream stream;

    RemoveStreamTask(RtcConnection.PcObserver dVar, com.quaveren.call.MediaStream mediaStream) {
        owner = dVar;
        stream = mediaStream;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            // remoteVideoTrack is cleared for any removed stream, even one other than
            // remoteStream.
            owner.connection.remoteVideoTrack = null;
            // Precondition: the removed stream has at least one video track.
            stream.videoTracks.get(0).dispose();
            if (stream == owner.connection.remoteStream) {
                RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "remove remote stream");
                owner.connection.remoteStream = null;
                return;
            }
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "warning: remove known stream");
        }
    }
}
