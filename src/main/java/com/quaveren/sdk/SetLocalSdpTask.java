/*
 * Runnable that rewrites a generated session description before setting it as local. The steps run
 * in order: codec handling for the primary option, then the secondary option, connection-specific
 * processing, SSRC changes, and in pranswer mode a provisional answer. The result is kept in
 * localSdp, which later reports send, and passed to setLocalDescription.
 */
package com.quaveren.sdk;

class SetLocalSdpTask implements Runnable {
    final RtcConnection.LocalSdpObserver owner;
    private final com.quaveren.call.SessionDescription sessionDescription;

    SetLocalSdpTask(RtcConnection.LocalSdpObserver observer, com.quaveren.call.SessionDescription sessionDescription) {
        owner = observer;
        this.sessionDescription = sessionDescription;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection == null) {
            RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "skip set local because of null conn");
            return;
        }
        // The primary option is applied first with true, and then the secondary option with false
        // on that output.
        String strHandlebfcpCodecs = RtcConnection.handlebfcpCodecs(RtcConnection.handlebfcpCodecs(sessionDescription.description, owner.connection.primaryCodecOption, true), owner.connection.secondaryCodecOption, false);
        String strProcessed = owner.connection.processLocalSdp(strHandlebfcpCodecs);
        String strChangeSSRC = owner.connection.sdpProcessor.changeSSRC(strProcessed);
        com.quaveren.call.SessionDescription.Type type = sessionDescription.type;
        // In pranswer mode, until the remote side has answered, every recvonly attribute becomes
        // inactive and the type is forced to PRANSWER. Otherwise the original type is kept.
        if (owner.connection.pranswerMode && !owner.connection.remoteAnswered) {
            strChangeSSRC = owner.connection.sdpProcessor.processPranswer(strChangeSSRC.replaceAll("a=recvonly", "a=inactive"));
            type = com.quaveren.call.SessionDescription.Type.PRANSWER;
        }
        com.quaveren.call.SessionDescription localDescription = new com.quaveren.call.SessionDescription(type, strChangeSSRC);
        RtcConnection.logger.onLog(RtcConnection.logLevel, owner.connection.logPrefix + "::: " + "Set local SDP " + localDescription.type);
        // localSdp is stored before the call, so the success handlers serialize this rewritten
        // text rather than the input description.
        owner.connection.localSdp = localDescription;
        owner.connection.peerConnection.setLocalDescription(owner.connection.sdpObserver, localDescription);
    }
}
