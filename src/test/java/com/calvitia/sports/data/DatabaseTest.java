package com.calvitia.sports.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoMaster;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.TencentHealthyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database the app opens on start, and how DaoMaster brings an older one up to date. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static final String[] TABLES = {"CHAT_MESSAGE", "TASK_DBMODEL", "WAYPOINT_TEMP", "WAYPOINT",
            "TRACK", "RUNNING_TOP_RECORD", "PEDOMETER_RECORD", "COMPETITION_TASK", "COMPETITION_VERSION",
            "COMPETITION_CHEAT_DATA", "RUNNING_PEDOMETER", "PEDOMETER_FOR_HOT_AREA"};

    @After
    public void closeDatabase() {
        DatabaseManager.close();
    }

    @Test
    public void appStartOpensTheDatabaseWithEveryTable() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath(DatabaseManager.DB_NAME).exists());
        SQLiteDatabase db = DatabaseManager.getInstance(app).getDb();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        List<String> tables = tables(db);
        for (String table : TABLES) {
            assertTrue(table, tables.contains(table));
        }
    }

    @Test
    public void upgradeFrom28KeepsTracksAndAddsTheNewColumns() {
        SQLiteDatabase old = oldDatabase("v28.db", 28);
        old.execSQL("CREATE TABLE \"TRACK\" (\"id\" TEXT, \"TRACK_ID\" INTEGER PRIMARY KEY, \"DISTANCE\" REAL)");
        old.execSQL("INSERT INTO TRACK (id, TRACK_ID, DISTANCE) VALUES ('a', 7, 1234.5)");
        old.execSQL("CREATE TABLE \"WAYPOINT\" (\"_id\" INTEGER PRIMARY KEY, \"TRACK_ID\" INTEGER)");
        old.execSQL("INSERT INTO WAYPOINT (TRACK_ID) VALUES (7)");
        old.close();

        SQLiteDatabase db = open("v28.db");
        Cursor c = db.rawQuery("SELECT TRACK_ID, DISTANCE, IS_DEL FROM TRACK", null);
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getLong(0));
        assertEquals(1234.5, c.getDouble(1), 0.001);
        assertTrue(c.isNull(2));
        c.close();
        // Only the track table is migrated at 28; the others stay as they were.
        assertEquals(1, count(db, "WAYPOINT"));
        assertFalse(tables(db).contains("TRACK_MIGRATING"));
        db.close();
    }

    @Test
    public void upgradeFrom25AlsoBringsTheTrackTableUpToDate() {
        SQLiteDatabase old = oldDatabase("v25.db", 25);
        old.execSQL("CREATE TABLE \"TRACK\" (\"id\" TEXT, \"TRACK_ID\" INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO TRACK (id, TRACK_ID) VALUES ('a', 7)");
        old.close();

        SQLiteDatabase db = open("v25.db");
        Cursor c = db.rawQuery("SELECT TRACK_ID, IS_DEL FROM TRACK", null);
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getLong(0));
        c.close();
        db.close();
    }

    @Test
    public void upgradeFrom22KeepsTheWaypointsAndAnUnfinishedRunsPointsAndCreatesTheNewTables() {
        App app = (App) RuntimeEnvironment.getApplication();
        DatabaseManager.close();
        app.deleteDatabase(DatabaseManager.DB_NAME);
        // Version 22 had every table but the four that the upgrade from it creates.
        SQLiteDatabase old = oldDatabase(DatabaseManager.DB_NAME, 22);
        DaoMaster.createAllTables(old, false);
        for (String table : new String[] {"RUNNING_PEDOMETER", "PEDOMETER_FOR_HOT_AREA", "PASSPORT_INFO", "USER_PROFILE_ENTITY"}) {
            old.execSQL("DROP TABLE " + table);
        }
        old.execSQL("INSERT INTO WAYPOINT (TRACK_ID, LATITUDE) VALUES (3, 31.2)");
        for (int i = 0; i < 3; i++) {
            old.execSQL("INSERT INTO WAYPOINT_TEMP (TRACK_ID, LATITUDE) VALUES (4, 31.5)");
        }
        old.close();

        // As App.onCreate opens it.
        SQLiteDatabase db = DatabaseManager.getInstance(app).getDb();
        assertEquals(1, count(db, "WAYPOINT"));
        assertEquals(3, count(db, "WAYPOINT_TEMP"));
        assertTrue(tables(db).containsAll(Arrays.asList(TABLES)));
    }

    @Test
    public void upgradeFrom22WithATableAlreadyThereStartsOverEmpty() {
        SQLiteDatabase old = oldDatabase("v22b.db", 22);
        old.execSQL("CREATE TABLE \"TRACK\" (\"id\" TEXT, \"TRACK_ID\" INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE \"WAYPOINT\" (\"_id\" INTEGER PRIMARY KEY, \"TRACK_ID\" INTEGER)");
        old.execSQL("CREATE TABLE \"WAYPOINT_TEMP\" (\"_id\" INTEGER PRIMARY KEY, \"TRACK_ID\" INTEGER)");
        old.execSQL("CREATE TABLE \"RUNNING_PEDOMETER\" (\"_id\" INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO TRACK (id) VALUES ('kept?')");
        old.close();

        SQLiteDatabase db = open("v22b.db");
        assertEquals(0, count(db, "TRACK"));
        assertTrue(tables(db).containsAll(Arrays.asList(TABLES)));
        db.close();
    }

    @Test
    public void upgradeFromAnUnknownVersionRecreatesEveryTable() {
        SQLiteDatabase old = oldDatabase("v10.db", 10);
        old.execSQL("CREATE TABLE \"TRACK\" (\"id\" TEXT, \"TRACK_ID\" INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO TRACK (id) VALUES ('old')");
        old.close();

        SQLiteDatabase db = open("v10.db");
        assertEquals(0, count(db, "TRACK"));
        // The recreated table has the current columns.
        Cursor c = db.rawQuery("SELECT IS_DEL FROM TRACK", null);
        assertFalse(c.moveToFirst());
        c.close();
        db.close();
    }

    @Test
    public void aDatabaseUpgradedFrom30GetsThePassportAndProfileTablesTheMainScreenReads() {
        App app = (App) RuntimeEnvironment.getApplication();
        DatabaseManager.close();
        app.deleteDatabase(DatabaseManager.DB_NAME);
        SQLiteDatabase old = oldDatabase(DatabaseManager.DB_NAME, 30);
        old.execSQL("CREATE TABLE \"TRACK\" (\"id\" TEXT, \"TRACK_ID\" INTEGER PRIMARY KEY, \"IS_DEL\" INTEGER)");
        old.close();

        // The main screen starts this service, which reads the passport table first.
        TencentHealthyService service = Robolectric.buildService(TencentHealthyService.class).create().get();
        assertEquals(0, service.onStartCommand(new Intent(app, TencentHealthyService.class), 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());

        UserServices.savePassport(new PassportInfo(null, "open1", "sn", "PPPassportTypeQQ", "tok", 0d, "st", 9L, 0d));
        UserServices.saveUserProfile(new UserProfileEntity(null, "open1", 9L, "Runner", null, null, null, "1", 0d,
                30, 60d, 170d, null, null));
        DatabaseManager.close();
        DaoSession session = DatabaseManager.getDaoSessionInstance(app);
        assertEquals("tok", session.getPassportInfoDao().loadAll().get(0).getAccessToken());
        assertEquals("Runner", session.getUserProfileEntityDao().loadAll().get(0).getScreenName());
    }

    private static SQLiteDatabase oldDatabase(String name, int version) {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        db.setVersion(version);
        return db;
    }

    private static SQLiteDatabase open(String name) {
        return new DaoMaster.UpgradeOpenHelper(RuntimeEnvironment.getApplication(), name, null)
                .getWritableDatabase();
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<String>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    private static long count(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }
}
