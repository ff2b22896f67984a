package com.dratenia.sdk.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The provider's UI element database. One row an element, unique by the hash of its id bytes;
 * screenshot is 0 for none, 1 for taken (file named by lookup), 2 for asked by the server.
 */
final class UiElementDatabaseHelper extends SQLiteOpenHelper {

    UiElementDatabaseHelper(Context context) {
        super(context, "dratenia_ui.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ui_element (id INTEGER PRIMARY KEY AUTOINCREMENT, hash INTEGER UNIQUE,"
                + " lookup INTEGER, data BLOB, origin BLOB, rank INTEGER DEFAULT 0, uploaded INTEGER DEFAULT 0,"
                + " screenshot INTEGER DEFAULT 0, screenshot_quality INTEGER DEFAULT 0,"
                + " screenshot_create_time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
