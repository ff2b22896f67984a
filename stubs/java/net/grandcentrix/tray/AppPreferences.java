/*
 * Stand-in for the Tray library's AppPreferences (net.grandcentrix.tray 0.12, not served on Maven
 * Central): the app's own key-value store. Like Tray it keeps every value as text and converts on
 * reading; here the text lives in one private SharedPreferences file of the app. Only the members
 * the app calls are written.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.SharedPreferencesImport;

public class AppPreferences {

    static final String FILE = "tray_app_preferences";

    private final SharedPreferences store;

    public AppPreferences(Context context) {
        store = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String text = store.getString(key, null);
        try {
            return text == null ? defaultValue : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String text = store.getString(key, null);
        try {
            return text == null ? defaultValue : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        String text = store.getString(key, null);
        try {
            return text == null ? defaultValue : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String text = store.getString(key, null);
        return text == null ? defaultValue : Boolean.parseBoolean(text);
    }

    public boolean remove(String key) {
        return store.edit().remove(key).commit();
    }

    /**
     * Moves the imported values in: each one not stored here yet is copied, and is then removed
     * from where it came from.
     */
    public void migrate(SharedPreferencesImport... imports) {
        for (SharedPreferencesImport item : imports) {
            if (!item.shouldMigrate()) {
                continue;
            }
            if (!store.contains(item.getTrayKey())) {
                put(item.getTrayKey(), item.getData());
            }
            item.onPostMigrate();
        }
    }
}
