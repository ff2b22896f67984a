package com.calvitia.sports.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.PreferenceKeys;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the app keeps in its preferences outlives the process, and old settings are carried over. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private Context context;

    @Before
    public void freshProcess() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A new process starts without the cached store.
        Field cached = AppPrefs.class.getDeclaredField("prefInstance");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void valuesWrittenThroughAppPrefsAreReadBackAfterARestart() {
        AppPrefs.getEditorInstance(context).put("server_token", "t-123");
        AppPrefs.getEditorInstance(context).put("user_id", 42L);
        AppPrefs.getEditorInstance(context).put("tts_speech", false);

        AppPreferences afterRestart = new AppPreferences(context);
        assertEquals("t-123", afterRestart.getString("server_token", ""));
        assertEquals(42L, afterRestart.getLong("user_id", 0));
        assertFalse(afterRestart.getBoolean("tts_speech", true));
        assertEquals(7, afterRestart.getInt("missing", 7));
    }

    @Test
    public void settingsOfTheOldPreferenceFileMoveOverOnFirstLaunchOnly() throws Exception {
        SharedPreferences legacy = context.getSharedPreferences(PreferenceKeys.paopaoTag, Context.MODE_PRIVATE);
        legacy.edit().putBoolean("isLocked", true).putInt("sensorType", 1001).commit();

        AppPreferences prefs = AppPrefs.getPrefInstance(context);
        assertTrue(prefs.getBoolean("isLocked", false));
        assertEquals(1001, prefs.getInt("sensorType", -1));
        assertFalse(legacy.contains("isLocked"));

        // A later start finds the first launch done and copies nothing more.
        legacy.edit().putInt("sensorType", 5).commit();
        freshProcess();
        assertEquals(1001, AppPrefs.getPrefInstance(context).getInt("sensorType", -1));
    }
}
