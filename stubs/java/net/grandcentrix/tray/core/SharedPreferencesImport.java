/*
 * Stand-in for the Tray library's SharedPreferencesImport (net.grandcentrix.tray 0.12, not served
 * on Maven Central): one value of a SharedPreferences file to be moved into AppPreferences.
 */
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesImport {

    private final SharedPreferences source;
    private final String sharedPrefsKey;
    private final String trayKey;

    public SharedPreferencesImport(Context context, String sharedPrefsName, String sharedPrefsKey,
            String trayKey) {
        this.source = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        this.sharedPrefsKey = sharedPrefsKey;
        this.trayKey = trayKey;
    }

    public boolean shouldMigrate() {
        return source.contains(sharedPrefsKey);
    }

    /** The value as text, whatever type it was stored with. */
    public String getData() {
        Object value = source.getAll().get(sharedPrefsKey);
        return value == null ? null : String.valueOf(value);
    }

    public String getTrayKey() {
        return trayKey;
    }

    public void onPostMigrate() {
        source.edit().remove(sharedPrefsKey).commit();
    }
}
