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

/** Settings of the old preference file are carried over into the app's preferences on the first launch only. */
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
