package com.dratenia.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dratenia.sdk.android.tracking.EventCollector;
import com.dratenia.sdk.android.tracking.LifecycleTracker;
import com.dratenia.sdk.android.util.StringUtil;

/**
 * The SDK's running state, one per process: its settings, its worker handler, whether it has
 * started, and its trackers. Message 0 on the handler stores the app's token and channel.
 */
public final class DrateNiaEngine {

    private static DrateNiaEngine instance;

    public final Context context;
    final DataHelper settings;
    final Handler handler;
    volatile boolean started;
    public EventCollector eventCollector;
    LifecycleTracker lifecycleTracker;

    public static synchronized DrateNiaEngine getInstance(Context context) {
        if (instance == null) {
            instance = new DrateNiaEngine(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DrateNiaEngine(Context context) {
        this.context = context;
        this.settings = new DataHelper(context);
        HandlerThread thread = new HandlerThread("DrateNiaEngine");
        thread.start();
        this.handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    String channel = msg.getData().getString("APP_CHANNEL");
                    settings.setConfig("app_token", msg.getData().getString("APP_TOKEN"));
                    settings.setConfig("current_channel", channel);
                    // The first channel the app ever ran with is kept as its origin.
                    if (StringUtil.isEmpty(settings.getConfig("origin_channel"))) {
                        settings.setConfig("origin_channel", channel);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** Starts DrateNiaService, which uploads what is stored. */
    public void upload() {
        context.startService(new Intent(context, DrateNiaService.class));
    }
}
