package com.dratenia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;

import com.dratenia.sdk.android.tracking.EventCollector;
import com.dratenia.sdk.android.tracking.LifecycleTracker;
import com.dratenia.sdk.android.tracking.UiTracker;
import com.taf.server.CollectServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DrateNiaSdkTest {

    private Application app;
    private CollectServer server;
    private Uri provider;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        provider = Uri.parse("content://" + app.getPackageName() + DrateNiaProvider.authoritySuffix);
        server = new CollectServer(0);
        server.start();
        System.setProperty("taf.collect.url", server.url());
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(me));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int count(String path) {
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(provider, path), null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void trackedScreensAreStoredThenUploadedToTheCollectServer() throws Exception {
        DrateNiaEngine engine = DrateNiaEngine.getInstance(app);
        Bundle data = new Bundle();
        data.putString("APP_TOKEN", "token");
        data.putString("APP_CHANNEL", "test");
        Message message = engine.handler.obtainMessage(0);
        message.setData(data);
        message.sendToTarget();
        engine.eventCollector = new EventCollector(app, engine);
        engine.eventCollector.start();
        new LifecycleTracker(app, engine).start();
        new UiTracker(app, engine).start();

        Robolectric.buildActivity(Activity.class).setup().pause();
        ShadowLooper.idleMainLooper();
        shadowOf(engine.handler.getLooper()).idle();

        assertEquals(2, count("event"));
        assertEquals("token", engine.settings.getConfig("app_token"));

        Robolectric.buildIntentService(DrateNiaService.class, new Intent()).create().get()
                .onStart(new Intent(), 1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && count("event") > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, server.events.size());
        assertEquals("page_start", server.events.get(0).type);
        assertEquals(Activity.class.getName(), server.events.get(0).name);
        assertEquals(0, count("event"));
    }

    @Test
    public void providerStampsEventsWithSessionAndSequenceAndUpsertsConfig() {
        ContentValues event = new ContentValues();
        event.put("type", "page_start");
        event.put("session", 1L);
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "event"), event);
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "event"), event);
        long session = app.getContentResolver().call(provider, "method_get_session", null, null).getLong("result");
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(provider, "event/max/1"),
                new String[]{"session", "sequence"}, null, null, "sequence DESC")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(session, c.getLong(0));
            assertTrue(c.getLong(1) >= 1);
        }
        ContentValues config = new ContentValues();
        config.put("key", "app_uid");
        config.put("value", "a");
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "config"), config);
        config.put("value", "b");
        app.getContentResolver().insert(Uri.withAppendedPath(provider, "config"), config);
        assertEquals("b", new DataHelper(app).getConfig("app_uid"));
        assertEquals(1, count("config"));
        assertNotNull(app.getContentResolver().call(provider, "method_get_guid", null, null));
    }
}
