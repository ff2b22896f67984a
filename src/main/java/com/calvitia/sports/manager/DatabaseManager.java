/*
 * Opens the app's single SQLite database through the DaoMaster upgrade helper and shares one
 * DaoMaster and DaoSession built on it. The first getInstance call runs the constructor. The
 * constructor moves a database left in an old folder into the context's database path, then opens
 * a writable connection. The helper is static and kept apart from the instance; close releases
 * both, so the next getInstance opens everything again.
 */
package com.calvitia.sports.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.sports.DaoMaster;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PathUtils;

import java.io.File;

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();

    public static final String DB_NAME = "paopao.db";
    private static DaoMaster.UpgradeOpenHelper openHelper;
    private static volatile DatabaseManager instance;

    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DatabaseManager(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        if (file == null || !file.exists()) {
            // try to check old path database exists
            try {
                // The old path is the old main folder string joined straight to the file name; no
                // separator is added here.
                File oldFile = new File(PathUtils.getOldMainForder() + DB_NAME);
                if (oldFile != null && oldFile.exists()) {
                    // if exist try copy to new path
                    File dbFile = context.getDatabasePath(DB_NAME);

                    // The old file is deleted only when copyFile reports success; a failed copy
                    // leaves it in place.
                    if (FileUtils.copyFile(oldFile, dbFile)) {
                        //copy到新目录的数据库后删除老版本的数据库
                        oldFile.delete();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

                // If the migration throws, whatever reached the new path is deleted, so the helper
                // below creates a fresh database.
                File dbFile = context.getDatabasePath(DB_NAME);
                if (dbFile != null && dbFile.exists()) {
                    dbFile.delete();
                }
            }

        }

        if (openHelper == null) {
            // 获取可写数据库
            openHelper = new DaoMaster.UpgradeOpenHelper(context, DatabaseManager.DB_NAME,
                    null);
        }

        // A failed open is retried once after closing the helper; a second failure escapes the
        // constructor and leaves instance unset.
        try {
            database = openHelper.getWritableDatabase();
        } catch (Exception e) {

            openHelper.close();

            database = openHelper.getWritableDatabase();
        }
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Double-checked locking on the volatile field; the context only matters on the call that
     * builds the instance.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public static DaoSession getDaoSessionInstance(Context context) {
        return getInstance(context).getDaoSession();
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static void close() {
        if (instance != null && instance.getDb().isOpen()) {
            instance.getDb().close();
            instance = null;
        }

        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }
}
