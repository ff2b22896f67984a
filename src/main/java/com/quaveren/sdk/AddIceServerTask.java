package com.quaveren.sdk;

import com.quaveren.call.PeerConnection;

/**
 * Appends one ICE server entry with no duplicate check; only the url is logged, never the username
 * or credential.
 */
class AddIceServerTask implements Runnable {
    final RtcConnection connection;
    private final String url;
    private final String username;
    private final String credential;

    AddIceServerTask(RtcConnection rc, String str, String str2, String str3) {
        connection = rc;
        url = str;
        username = str2;
        credential = str3;
    }

    @Override
    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- addIceServer");

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "add ice server: " + url);

        connection.iceServers.add(new PeerConnection.IceServer(url, username, credential));
    }
}
