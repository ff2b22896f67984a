/*
 * Applies the remote description through the connection's applyRemoteSdp and logs under the JSON
 * remote-SDP tag. The task carries no data of its own; everything comes from connection state.
 */
package com.quaveren.sdk;

class SetRemoteJsonSdpTask implements Runnable {

    final RtcConnection connection;

    SetRemoteJsonSdpTask(RtcConnection connection) {
        this.connection = connection;
    }

    public void run() {
        connection.applyRemoteSdp();
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setRemoteJson remote sdp").toString());
    }
}
