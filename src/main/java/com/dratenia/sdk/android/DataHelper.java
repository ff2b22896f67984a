package com.dratenia.sdk.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.dratenia.sdk.android.model.ElementItem;
import com.dratenia.sdk.android.model.EventItem;
import com.dratenia.sdk.android.model.ScreenshotItem;
import com.dratenia.sdk.android.model.UiElement;
import com.dratenia.sdk.android.util.Logger;
import com.taf.codec.stream.TafInputStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import prx.proto.Event;
import prx.proto.OriginUiElement;

/**
 * Reads and writes the SDK's data through DrateNiaProvider: config, sessions and their events,
 * UI elements and screenshots.
 */
public final class DataHelper {

    final Context context;
    final Uri providerUri;
    final Uri eventsUri;
    private final Uri sessionUri;
    private final Uri configUri;
    private final Uri uiElementUri;

    public DataHelper(Context context) {
        this.context = context;
        providerUri = Uri.parse("content://" + context.getPackageName() + DrateNiaProvider.authoritySuffix);
        eventsUri = Uri.withAppendedPath(providerUri, "event");
        sessionUri = Uri.withAppendedPath(providerUri, "session");
        configUri = Uri.withAppendedPath(providerUri, "config");
        uiElementUri = Uri.withAppendedPath(providerUri, "ui_element");
    }

    public String getConfig(String key) {
        try (Cursor cursor = context.getContentResolver().query(configUri, new String[]{"value"}, "key = ?",
                new String[]{key}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void setConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().insert(configUri, values);
    }

    long getCurrentSessionId() {
        Bundle result = context.getContentResolver().call(providerUri, "method_get_session", null, null);
        return result == null ? 0 : result.getLong("result");
    }

    long[] getSessionIds() {
        try (Cursor cursor = context.getContentResolver().query(sessionUri, null, null, null, "session")) {
            if (cursor == null) {
                return new long[0];
            }
            long[] ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
            return ids;
        }
    }

    List<EventItem> getSessionEvents(long sessionId) {
        List<EventItem> events = new ArrayList<EventItem>();
        try (Cursor cursor = context.getContentResolver().query(eventsUri,
                new String[]{"id", "type", "name", "time", "sequence"}, "session = ?",
                new String[]{String.valueOf(sessionId)}, "sequence")) {
            while (cursor != null && cursor.moveToNext()) {
                Event event = new Event();
                event.type = cursor.getString(1);
                event.name = cursor.getString(2);
                event.time = cursor.getLong(3);
                event.sequence = cursor.getLong(4);
                events.add(new EventItem(cursor.getLong(0), event));
            }
        }
        return events;
    }

    /** The elements not yet sent to the server. */
    List<UiElement> getUiElements() {
        List<UiElement> elements = new ArrayList<UiElement>();
        try (Cursor cursor = context.getContentResolver().query(uiElementUri, new String[]{"id", "data"},
                "uploaded = 0", null, "id")) {
            while (cursor != null && cursor.moveToNext()) {
                elements.add(new UiElement(cursor.getLong(0), cursor.getBlob(1)));
            }
        }
        return elements;
    }

    /**
     * Takes the sent elements off the upload list. Their rows stay, marked uploaded, so that later
     * answers can still find an element by its hash; the provider's trim removes them.
     */
    void deleteUiElements(List<UiElement> elements) {
        ContentValues values = new ContentValues();
        values.put("uploaded", 1);
        context.getContentResolver().update(uiElementUri, values, "id IN (" + ids(elements.size()) + ")",
                rowIds(elements));
    }

    List<ElementItem> getOriginUiElements(int[] hashes) {
        List<ElementItem> items = new ArrayList<ElementItem>();
        String[] args = new String[hashes.length];
        for (int i = 0; i < hashes.length; i++) {
            args[i] = String.valueOf(hashes[i]);
        }
        try (Cursor cursor = context.getContentResolver().query(uiElementUri, new String[]{"origin"},
                "hash IN (" + ids(hashes.length) + ")", args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                OriginUiElement element = new OriginUiElement();
                element.readFrom(new TafInputStream(cursor.getBlob(0)));
                items.add(new ElementItem(element));
            }
        }
        return items;
    }

    /** Marks the elements whose screenshot the server asked for (2), with the quality it wants. */
    void saveScreenshotRequests(int[] hashes, int[] qualities) {
        for (int i = 0; i < hashes.length; i++) {
            ContentValues values = new ContentValues();
            values.put("screenshot", 2);
            values.put("screenshot_quality", qualities[i]);
            context.getContentResolver().update(uiElementUri, values, "hash = ?",
                    new String[]{String.valueOf(hashes[i])});
        }
    }

    void setScreenshotConfig(int ratio, int quality) {
        setConfig("screenshot_ratio", String.valueOf(ratio));
        setConfig("screenshot_quality", String.valueOf(quality));
    }

    /** The screenshots taken (1) and not yet sent. */
    List<ScreenshotItem> getScreenshots() {
        List<ScreenshotItem> items = new ArrayList<ScreenshotItem>();
        try (Cursor cursor = context.getContentResolver().query(uiElementUri,
                new String[]{"data", "hash", "screenshot_quality", "lookup"}, "screenshot = 1", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(new ScreenshotItem(cursor.getBlob(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)));
            }
        }
        return items;
    }

    byte[] getScreenshot(int hash) {
        String lookup = null;
        try (Cursor cursor = context.getContentResolver().query(uiElementUri, new String[]{"lookup"}, "hash = ?",
                new String[]{String.valueOf(hash)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                lookup = cursor.getString(0);
            }
        }
        if (lookup == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(
                Uri.withAppendedPath(providerUri, "screenshot/" + lookup))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.debug("DrateNiaDataHelper", "read screenshot failed", e);
            return null;
        }
    }

    /** Removes the sent screenshots' files and sets their elements back to no screenshot. */
    void deleteScreenshots(List<ScreenshotItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getLookup();
        }
        context.getContentResolver().delete(Uri.withAppendedPath(providerUri, "screenshot"), null, names);
        ContentValues values = new ContentValues();
        values.put("screenshot", 0);
        context.getContentResolver().update(uiElementUri, values, "lookup IN (" + ids(names.length) + ")", names);
    }

    private static String ids(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private static String[] rowIds(List<UiElement> elements) {
        String[] args = new String[elements.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(elements.get(i).id);
        }
        return args;
    }
}
