/*
 * Stand-in for the TAF library's device ids: a random device id made once and kept on the device,
 * and the GUID that the collect server gives at login.
 */
package com.taf.core.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class DeviceIdProvider {

    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private SharedPreferences prefs;
    private byte[] deviceId;
    private byte[] guid;

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void load(Context context) {
        prefs = context.getSharedPreferences("taf_device", Context.MODE_PRIVATE);
        String stored = prefs.getString("device_id", null);
        if (stored == null) {
            deviceId = new byte[16];
            new SecureRandom().nextBytes(deviceId);
            prefs.edit().putString("device_id", Base64.encodeToString(deviceId, Base64.NO_WRAP)).apply();
        } else {
            deviceId = Base64.decode(stored, Base64.NO_WRAP);
        }
        String storedGuid = prefs.getString("guid", null);
        guid = storedGuid == null ? null : Base64.decode(storedGuid, Base64.NO_WRAP);
    }

    public synchronized byte[] getDeviceId() {
        return deviceId;
    }

    public synchronized byte[] getGuid() {
        return guid;
    }

    public synchronized void setGuid(byte[] value) {
        guid = value;
        if (prefs != null) {
            prefs.edit().putString("guid", value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
    }
}
