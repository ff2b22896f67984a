package com.dratenia.sdk.android.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dratenia.sdk.android.DrateNiaEngine;
import com.dratenia.sdk.android.DrateNiaProvider;

/**
 * Records each screen's start and end as events; a resumed screen refreshes the session (a new
 * one starts after 30 idle minutes), and the app going to the background uploads what is stored.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final Context context;
    private final DrateNiaEngine engine;
    private final Uri providerUri;
    private int startedActivities;

    public LifecycleTracker(Context context, DrateNiaEngine engine) {
        this.context = context;
        this.engine = engine;
        this.providerUri = Uri.parse("content://" + context.getPackageName() + DrateNiaProvider.authoritySuffix);
    }

    public void start() {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        context.getContentResolver().call(providerUri, "method_refresh_session", null, null);
        engine.eventCollector.collect("page_start", activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        engine.eventCollector.collect("page_end", activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            engine.upload();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
