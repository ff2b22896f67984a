/*
 * Lazily opens one writable SQLite database, named paopao.db, in the app's main folder through the
 * greenDAO upgrade helper. The helper, database and DaoMaster are cached in static fields. Every
 * getDaoSessionInstance call builds a fresh DaoSession over that shared DaoMaster. close shuts the
 * database and clears the instance, so the next getInstance reopens it.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.sports.DaoMaster;
import com.calvitia.sports.DaoSession;

public class DatabaseManage {
    public static final String DATABASE_NAME = "paopao.db";

    private DatabaseManage() {
    }

    private static SQLiteDatabase db;
    private static DatabaseManage ourInstance = null;
    private static DaoMaster daoMaster;
    private static DaoMaster.UpgradeOpenHelper helper;

    public static DatabaseManage getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DatabaseManage();
            String datbasePath = PathUtils.getMainForder() + DATABASE_NAME;
            // The path is built from the main folder, so the file sits there rather than in the
            // default databases directory.
            helper = new DaoMaster.UpgradeOpenHelper(context, datbasePath,
                    null);
            db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }
        return ourInstance;
    }

    public static DaoSession getDaoSessionInstance(Context context) {
        // Each call returns a new session, so entities cached in one session are not seen by
        // another.
        return DatabaseManage.getInstance(context).getDaoMaster().newSession();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void close() {
        // Only an open database is closed. Clearing the instance makes the next call rebuild the
        // helper, database and DaoMaster.
        if (ourInstance != null && ourInstance.getDb().isOpen()) {
            ourInstance.getDb().close();
            ourInstance = null;
        }
    }

}
