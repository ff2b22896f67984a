package com.dratenia.sdk.android.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.sdk.android.DrateNiaEngine;
import com.dratenia.sdk.android.DrateNiaProvider;
import com.dratenia.sdk.android.util.HashUtil;
import com.taf.codec.stream.TafOutputStream;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import prx.proto.OriginUiElement;

/**
 * Records the UI elements of each screen once it is laid out: one row an element (a view with
 * an id), keyed by the hash of an id made from the screen, the view's class and its place in the
 * tree. A row already there is kept (the provider ignores the duplicate) and its rank raised.
 */
public class UiTracker implements Application.ActivityLifecycleCallbacks {

    private final Context context;
    private final Uri uiElementUri;
    private final Uri rankUri;

    public UiTracker(Context context, DrateNiaEngine engine) {
        this.context = context;
        Uri provider = Uri.parse("content://" + context.getPackageName() + DrateNiaProvider.authoritySuffix);
        this.uiElementUri = Uri.withAppendedPath(provider, "ui_element");
        this.rankUri = Uri.withAppendedPath(provider, "ui_element/rank");
    }

    public void start() {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.post(new Runnable() {
            @Override
            public void run() {
                record(activity.getClass().getName(), root, "0");
            }
        });
    }

    void record(String screen, View view, String path) {
        if (view.getId() != View.NO_ID) {
            OriginUiElement element = new OriginUiElement();
            element.className = view.getClass().getName();
            element.resourceName = resourceName(view);
            element.path = screen + "/" + path;
            element.id = digest(element.path + "/" + element.className);
            TafOutputStream origin = new TafOutputStream();
            element.writeTo(origin);
            int hash = HashUtil.hash(element.id);
            ContentValues values = new ContentValues();
            values.put("hash", hash);
            values.put("lookup", Math.abs((long) hash));
            values.put("data", element.id);
            values.put("origin", origin.toByteArray());
            context.getContentResolver().insert(uiElementUri, values);
            context.getContentResolver().update(rankUri, null, "hash = ?", new String[]{String.valueOf(hash)});
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                record(screen, group.getChildAt(i), path + "." + i);
            }
        }
    }

    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
