/*
 * Stand-in for the TAF client runtime (the collect server's RPC library, not to be had here). It
 * loads the device id, sends calls to the collect server over HTTP, and logs in: the server
 * answers a login with the device's GUID, which DeviceIdProvider then holds. The server address is
 * the system property "taf.collect.url" (the collect server's replacement on this machine).
 */
package com.taf.core.init;

import android.content.Context;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;
import com.taf.core.device.DeviceIdProvider;
import com.taf.core.env.XuaInfoProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TafInitializer {

    public static void init(Context ctx) {
        DeviceIdProvider.getInstance().load(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    /** Logs the device in; the server's answer is the device's GUID. */
    public static void login(String app, String version, String originChannel, String currentChannel, byte[] data) {
        XuaInfoProvider.getInstance().setApp(app, version, currentChannel != null ? currentChannel : originChannel);
        TafOutputStream out = new TafOutputStream();
        out.writeString(app);
        out.writeString(version);
        out.writeString(originChannel);
        out.writeString(currentChannel);
        out.writeBytes(DeviceIdProvider.getInstance().getDeviceId());
        out.writeBytes(data);
        try {
            TafInputStream in = new TafInputStream(post("login", out.toByteArray()));
            if (in.readInt() == 0) {
                DeviceIdProvider.getInstance().setGuid(in.readBytes());
            }
        } catch (IOException ignored) {
            // No answer: the GUID stays unset and the caller skips the upload.
        }
    }

    /** Sends one call to the collect server and returns its answer's bytes. */
    public static byte[] post(String path, byte[] body) throws IOException {
        URL url = new URL(System.getProperty("taf.collect.url", "http://127.0.0.1:18090") + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body);
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("collect server answered " + connection.getResponseCode());
        }
        try (InputStream is = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
