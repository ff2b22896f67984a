package com.calvitia.sports.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Moves one table to the schema its Dao declares while keeping its rows: the rows are copied to a
 * temporary table, the table is recreated by the Dao, and the columns present in both are copied
 * back. Any failure is thrown to the caller (DaoMaster's upgrade decides what to do then).
 */
public class MigrationHelperUtils {

    private static final String TEMP_SUFFIX = "_MIGRATING";

    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String temp = table + TEMP_SUFFIX;
        List<String> oldColumns = getColumns(db, table);
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        if (!oldColumns.isEmpty()) {
            db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            db.execSQL("DROP TABLE \"" + table + "\"");
        }
        createAllTables(db, false, daoClass);
        if (oldColumns.isEmpty()) {
            return;
        }
        StringBuilder common = new StringBuilder();
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                if (common.length() > 0) {
                    common.append(',');
                }
                common.append('"').append(column).append('"');
            }
        }
        if (common.length() > 0) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + common + ") SELECT " + common
                    + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    /** Runs the Dao's own createTable. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists,
            Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class)
                    .invoke(null, db, ifNotExists);
        } catch (InvocationTargetException e) {
            throw new DaoException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    private static List<String> getColumns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
