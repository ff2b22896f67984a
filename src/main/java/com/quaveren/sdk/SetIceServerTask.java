/*
 * Builds a one-entry ICE server configuration from the url, username and credential, then applies
 * it through applyConfiguration, the same path a raw configuration string takes. A JSON failure is
 * printed and logged, and the completion marker is still logged afterwards.
 */
package com.quaveren.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SetIceServerTask implements Runnable {

    final RtcConnection connection;
    private final String url;
    private final String username;
    private final String credential;

    SetIceServerTask(RtcConnection connection, String url, String username, String credential) {
        this.connection = connection;
        this.url = url;
        this.username = username;
        this.credential = credential;
    }

    public void run() {
        try {
            // With url "x", username "u" and credential "p", the result is
            // {"iceServers":[{"url":"x","username":"u","credential":"p"}]}. With org.json, putting
            // a null value removes that key, so a null username or credential is left out of the
            // entry.
            JSONObject iceServerJson = new JSONObject();
            iceServerJson.put("url", url);
            iceServerJson.put("username", username);
            iceServerJson.put("credential", credential);

            JSONArray iceServerArray = new JSONArray();
            iceServerArray.put(iceServerJson);

            JSONObject serverConfigJson = new JSONObject();
            serverConfigJson.put("iceServers", iceServerArray);

            RtcConnection.applyConfiguration(connection, serverConfigJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("excpetion:").append(e.getMessage()).toString());
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setIceServer").toString());
    }
}
