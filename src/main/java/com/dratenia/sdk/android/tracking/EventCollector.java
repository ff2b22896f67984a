package com.dratenia.sdk.android.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dratenia.sdk.android.DrateNiaEngine;
import com.dratenia.sdk.android.DrateNiaProvider;

/**
 * Stores the trackers' events in the provider (which stamps each with its session and sequence),
 * and has them uploaded every UPLOAD_EVERY events.
 */
public class EventCollector {

    static final int UPLOAD_EVERY = 50;

    private final Context context;
    private final DrateNiaEngine engine;
    private final Uri eventsUri;
    private int collected;
    private boolean running;

    public EventCollector(Context context, DrateNiaEngine engine) {
        this.context = context;
        this.engine = engine;
        this.eventsUri = Uri.parse("content://" + context.getPackageName() + DrateNiaProvider.authoritySuffix + "/event");
    }

    public void start() {
        running = true;
    }

    public synchronized void collect(String type, String name) {
        if (!running) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("time", System.currentTimeMillis());
        context.getContentResolver().insert(eventsUri, values);
        if (++collected % UPLOAD_EVERY == 0) {
            engine.upload();
        }
    }
}
