/*
 * Serves the SDK's local storage through a content provider. URI codes registered in onCreate
 * route queries, inserts, deletes and updates to an event and config database, a UI-element
 * database, or files in a screenshot directory, and anything unmatched falls back to the base
 * provider. Each inserted event is stamped with the current session start time and a sequence
 * number, both held in static fields shared by every instance in the process. The call method
 * reads and refreshes the session, returns a device GUID and an xua string, and runs a trimming
 * pass that limits the UI-element database size and the number of screenshots.
 */
package com.dratenia.sdk.android;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.dratenia.sdk.android.util.Logger;
import com.taf.core.init.TafInitializer;
import com.taf.core.common.encoding.GuidEncoder;
import com.taf.core.env.XuaInfoProvider;
import com.taf.core.device.DeviceIdProvider;
import com.taf.core.provider.BaseContentProvider;
import com.taf.core.provider.ProviderConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicLong;

public final class DrateNiaProvider extends BaseContentProvider {
    public static final String authoritySuffix = ProviderConstants.AUTHORITY_SUFFIX;
    /**
     * Counter that gives each inserted event its place within the session; call resets it to zero
     * when a new session starts.
     */
    private static AtomicLong eventSequence = new AtomicLong(0);
    /**
     * Monotonic time of the last event insert or session refresh, so wall-clock changes don't
     * affect the 30-minute idle check; it is written under the class lock.
     */
    private static long lastActivityElapsed = SystemClock.elapsedRealtime();
    /**
     * Wall-clock start of the current session, written into every event's session column and
     * returned by method_get_session; volatile so readers outside the lock see a refresh.
     */
    private static volatile long sessionStartTime = System.currentTimeMillis();

    private MainDatabaseHelper eventDbHelper;
    private UiElementDatabaseHelper uiDbHelper;
    private File screenshotDir;
    private UriMatcher uriMatcher;

    @Override
    public boolean onCreate() {
        // This authority must match the one DrateNiaSDK.takeoff checks in the manifest, or no URI
        // will match.
        final String authorityPrefix = this.getContext().getPackageName() + DrateNiaProvider.authoritySuffix;
        // The codes group by table: 0–1 distinct sessions, 10–11 events, 20–22 UI elements, 30–31
        // screenshots and 50 config; the "/max/#" forms carry a row limit as their last segment.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authorityPrefix, "session", 0);
        uriMatcher.addURI(authorityPrefix, "session/max/#", 1);
        uriMatcher.addURI(authorityPrefix, "event", 10);
        uriMatcher.addURI(authorityPrefix, "event/max/#", 11);
        uriMatcher.addURI(authorityPrefix, "ui_element", 20);
        uriMatcher.addURI(authorityPrefix, "ui_element/max/#", 21);
        uriMatcher.addURI(authorityPrefix, "ui_element/rank", 22);
        uriMatcher.addURI(authorityPrefix, "screenshot", 30);
        uriMatcher.addURI(authorityPrefix, "screenshot/*", 31);
        uriMatcher.addURI(authorityPrefix, "config", 50);

        eventDbHelper = new MainDatabaseHelper(this.getContext());
        uiDbHelper = new UiElementDatabaseHelper(this.getContext());
        // Screenshot files are stored here by name; openFile creates the directory the first time
        // it is needed.
        screenshotDir = new File(this.getContext().getFilesDir(), "dratenia/");

        // initialize the taf library
        TafInitializer.init(this.getContext());
        return super.onCreate();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 0:
                // Sessions are listed by a DISTINCT query on the event table's session column, so
                // each session start time appears once, whatever projection the caller passes.
                cursor = eventDbHelper.getReadableDatabase().query(true, "event", new String[]{"session"}, selection,
                        selectionArgs, null, null, sortOrder, null);
                break;
            case 1:
                // The numeric last segment becomes the LIMIT clause, so session/max/5 returns at
                // most 5 distinct sessions.
                cursor = eventDbHelper.getReadableDatabase().query(true, "event", new String[]{"session"}, selection,
                        selectionArgs, null, null, sortOrder, uri.getLastPathSegment());
                break;
            case 10:
                cursor = eventDbHelper.getReadableDatabase().query("event", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 11:
                cursor = eventDbHelper.getReadableDatabase().query("event", projection, selection, selectionArgs, null, null,
                        sortOrder, uri.getLastPathSegment());
                break;
            case 20:
                cursor = uiDbHelper.getReadableDatabase().query("ui_element", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 21:
                cursor = uiDbHelper.getReadableDatabase().query("ui_element", projection, selection, selectionArgs, null, null,
                        sortOrder, uri.getLastPathSegment());
                break;
            case 50:
                cursor = eventDbHelper.getReadableDatabase().query("config", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                // Codes with no query case here, such as rank and screenshot, also fall through to
                // BaseContentProvider.
                cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uriRet;
        switch (uriMatcher.match(uri)) {
            case 10:
                // record the time of the latest activity
                synchronized (DrateNiaProvider.class) {
                    lastActivityElapsed = SystemClock.elapsedRealtime();
                }

                // Any session or sequence values the caller supplies are overwritten;
                // getAndIncrement hands concurrent inserts distinct sequence numbers even though
                // it runs outside the lock.
                values.put("session", sessionStartTime);
                values.put("sequence", eventSequence.getAndIncrement());
                // SQLiteDatabase.insert returns -1 on failure, and that value is then appended to
                // the returned URI as the id.
                uriRet = ContentUris.withAppendedId(uri, eventDbHelper.getWritableDatabase().insert("event", null, values));
                break;
            case 20:
                // CONFLICT_IGNORE keeps the existing UI-element row when a constraint is hit,
                // instead of failing the insert.
                uriRet = ContentUris.withAppendedId(uri, uiDbHelper.getWritableDatabase().insertWithOnConflict("ui_element", null,
                        values, SQLiteDatabase.CONFLICT_IGNORE));
                break;
            case 50:
                // CONFLICT_REPLACE turns config inserts into upserts: a row whose key conflicts
                // with an existing row replaces it.
                uriRet = ContentUris.withAppendedId(uri, eventDbHelper.getWritableDatabase().insertWithOnConflict("config", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE));
                break;
            default:
                uriRet = super.insert(uri, values);
                break;
        }

        return uriRet;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int ret = 0;
        switch (uriMatcher.match(uri)) {
            case 10:
                ret = eventDbHelper.getWritableDatabase().delete("event", selection, selectionArgs);
                break;
            case 20:
                ret = uiDbHelper.getWritableDatabase().delete("ui_element", selection, selectionArgs);
                break;
            case 30:
                // Screenshot deletes take file names from selectionArgs and ignore selection; the
                // result counts only files actually removed, so a missing name adds 0 and null or
                // empty args return 0.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    for (int i = 0; i < selectionArgs.length; i++) {
                        ret += new File(screenshotDir, selectionArgs[i]).delete() ? 1 : 0;
                    }
                }
                break;
            case 50:
                ret = eventDbHelper.getWritableDatabase().delete("config", selection, selectionArgs);
                break;
            default:
                ret = super.delete(uri, selection, selectionArgs);
                break;
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int ret = 0;
        switch (uriMatcher.match(uri)) {
            case 10:
                ret = eventDbHelper.getWritableDatabase().update("event", values, selection, selectionArgs);
                break;
            case 20:
                ret = uiDbHelper.getWritableDatabase().update("ui_element", values, selection, selectionArgs);
                break;
            case 22:
                // execSQL returns no row count, so this case reports 1 however many rows the
                // statement changed.
                ret = 1;
                // Adds one to rank on every UI-element row, or only on rows matching selection,
                // with selectionArgs bound to its ? placeholders.
                uiDbHelper.getWritableDatabase().execSQL("UPDATE ui_element SET rank = rank + 1"
                        + (selection != null ? " WHERE " + selection : ""),
                        selectionArgs != null ? selectionArgs : new Object[0]);
                break;
            default:
                ret = super.update(uri, values, selection, selectionArgs);
                break;
        }
        return ret;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = null;

        // Methods that return a value put it under the key "result"; method_refresh_session and
        // method_trim_data_if_needed return null.
        if ("method_get_session".equals(method)) {
            result = new Bundle();
            result.putLong("result", sessionStartTime);
        } else if ("method_refresh_session".equals(method)) {
            // Takes the same class lock as event inserts, so the idle check and the reset can't
            // interleave with an activity timestamp update.
            synchronized (DrateNiaProvider.class) {
                // 1800 * 1000 ms is 30 minutes: an idle gap of 31 minutes restarts the sequence at
                // 0 and takes a new session start time, while 29 minutes keeps the current
                // session.
                if ((SystemClock.elapsedRealtime() - lastActivityElapsed) >= 1800 * 1000) {
                    eventSequence.set(0);
                    sessionStartTime = System.currentTimeMillis();
                    Logger.debug(this.getClass().getSimpleName(), "Refresh session: ", sessionStartTime);
                }
                // Runs in both branches, so each refresh also counts as activity and keeps the
                // session alive.
                lastActivityElapsed = SystemClock.elapsedRealtime();
            }
        } else if ("method_get_guid".equals(method)) {
            result = new Bundle();
            result.putString("result", GuidEncoder.encode(DeviceIdProvider.getInstance().getDeviceId()));
        } else if ("method_get_xua".equals(method)) {
            result = new Bundle();
            String xua = XuaInfoProvider.getInstance().getXua();
            result.putString("result", xua);
        } else if ("method_trim_data_if_needed".equals(method)) {
            Logger.debug(this.getClass().getSimpleName(), "Trim data if needed");
            // All trimming works on the UI-element database; db.length() reads the file size from
            // disk each time it is checked.
            SQLiteDatabase sqLiteDatabase = uiDbHelper.getWritableDatabase();
            File db = new File(sqLiteDatabase.getPath());
            boolean trim = false;
            // trim uploaded elements if the database is larger than 5M bytes
            if (db.length() >= 5 * 1024 * 1024) {
                try {
                    Logger.debug(this.getClass().getSimpleName(),"Trim uploaded ui elements");
                    // Uploaded rows are removed first, except rows whose screenshot state is 2.
                    sqLiteDatabase.delete("ui_element", "uploaded = 1 AND screenshot != 2", null);
                } catch (Exception ignored) {
                }
            }
            // trim all ui elements if the database is still larger than 5M bytes
            if (db.length() >= 5 * 1024 * 1024) {
                try {
                    Logger.debug(this.getClass().getSimpleName(),"Trim all ui elements");
                    sqLiteDatabase.delete("ui_element", null, null);
                    // trim is set only when the full delete succeeds, and it makes the screenshot
                    // step delete every file.
                    trim = true;
                } catch (Exception ignored) {
                }
            }

            // listFiles returns null when the directory doesn't exist yet, and in that case the
            // screenshot step is skipped.
            File[] files = screenshotDir.listFiles();
            if (files != null && files.length > 0) {
                if (trim) {
                    // trim all screenshots
                    Logger.debug(this.getClass().getSimpleName(),"Trim all screenshots");
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                } else if (files.length > 20) {
                    // trim screenshots if there are more than 20 of them
                    Logger.debug(this.getClass().getSimpleName(),"Trim screenshots");
                    // Each row whose screenshot file is removed is set to screenshot = 1, matched
                    // where its lookup column equals the file name.
                    ContentValues values = new ContentValues();
                    values.put("screenshot", 1);
                    // The row updates share one transaction. An exception skips
                    // setTransactionSuccessful, so endTransaction rolls the updates back, while
                    // files already deleted stay deleted.
                    sqLiteDatabase.beginTransaction();
                    try {
                        // keep only the first ten screenshots
                        for (int i = files.length - 1; i >= 10; i--) {
                            // Walks down from the last index to 10, keeping positions 0–9 in
                            // listFiles order; with 25 files, indices 24 through 10 (15 files) are
                            // deleted.
                            files[i].delete();
                            sqLiteDatabase.update("ui_element", values, "lookup = ?", new String[] { files[i].getName() });
                        }
                        sqLiteDatabase.setTransactionSuccessful();
                    } catch (Exception ignored) {
                    } finally {
                        sqLiteDatabase.endTransaction();
                    }
                }
            }

            Logger.debug(this.getClass().getSimpleName(),"Trim invalid ui elements");
            // trim invalid ui elements with a null hash or a zero lookup
            sqLiteDatabase.delete("ui_element", "hash is null OR lookup = 0", null);

            Logger.debug(this.getClass().getSimpleName(),"Trim expired screenshots");
            // mark screenshots created two or more days ago as expired
            ContentValues values = new ContentValues();
            // The cutoff is now minus 172,800,000 ms; that product is computed in int, fits, and
            // is widened when subtracted from the long time.
            values.put("screenshot", 0);
            sqLiteDatabase.update("ui_element", values, "screenshot = 1 AND screenshot_create_time <= ?",
                    new String[] { String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 2) });
        } else {
            // Any other method name goes to BaseContentProvider.
            result = super.call(method, arg, extras);
        }

        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor ret;
        switch (uriMatcher.match(uri)) {
            case 31:
                // The directory is created on first open, so a write to a new screenshot name has
                // somewhere to go.
                if (!screenshotDir.exists()) {
                    screenshotDir.mkdirs();
                }

                // The last path segment is the file name, so screenshot/abc opens abc inside the
                // screenshot directory.
                File file = new File(screenshotDir, uri.getLastPathSegment());
                int fileMode;
                // Maps the ContentProvider mode string to ParcelFileDescriptor flags: every write
                // mode creates a missing file, "w" and "wt" both truncate, and "wa" appends.
                if ("r".equals(mode)) {
                    fileMode = ParcelFileDescriptor.MODE_READ_ONLY;
                } else if ("w".equals(mode) || "wt".equals(mode)) {
                    fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE;
                } else if ("wa".equals(mode)) {
                    fileMode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_APPEND;
                } else if ("rw".equals(mode)) {
                    fileMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
                } else if ("rwt".equals(mode)) {
                    fileMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE;
                } else {
                    // Any other mode string, such as "rwa", is rejected before a file is opened.
                    throw new IllegalArgumentException("Bad mode '" + mode + "'");
                }

                // open throws FileNotFoundException when the file can't be opened, for example
                // when reading a name that was never written.
                ret = ParcelFileDescriptor.open(file, fileMode);
                break;
            default:
                ret = super.openFile(uri, mode);
                break;
        }

        return ret;
    }
}
