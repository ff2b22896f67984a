/*
 * Runnable that logs the call and the URL, then appends one ICE server entry to the connection's
 * shared iceServers list. The entry is built from a URL, a username and a credential.
 */
package com.quaveren.sdk;

import com.quaveren.call.PeerConnection;

class AddIceServerTask implements Runnable {
    final RtcConnection connection;
    private final String url;
    private final String username;
    private final String credential;

    AddIceServerTask(RtcConnection rc, String url, String username, String credential) {
        connection = rc;
        this.url = url;
        this.username = username;
        this.credential = credential;
    }

    @Override
    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]" + "-- addIceServer");

        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "add ice server: " + url);

        // Entries build up across runs. ClearIceServersTask empties this list, and a URL added
        // twice gets two entries rather than one.
        connection.iceServers.add(new PeerConnection.IceServer(url, username, credential));
    }
}
