/*
 * Builds and upgrades the app's SQLite schema for greenDAO and hands out sessions. createAllTables
 * and dropAllTables run table statements for the same fourteen DAOs. The open helper calls them
 * when the database is first created or when its version changes. The constructor registers those
 * DAO classes so that DaoSession can look up their configs. Four lists have to name the same
 * classes: create, drop, registration here, and the session's config and DAO set-up. A DAO left
 * out of registration leaves no config for DaoSession to clone.
 */
package com.calvitia.sports;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calvitia.sports.utils.MigrationHelperUtils;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 30): knows all DAOs.
*/
public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the master. Android compares it with the version
     * stored in the database file, so raising it is what makes onUpgrade run, with the stored
     * number as oldVersion.
     */
    public static final int SCHEMA_VERSION = 31;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes the CREATE fail. That is why
        // onCreate, which runs only on an empty database, passes false, while the upgrade code
        // below passes true.
        ChatMessageDao.createTable(db, ifNotExists);
        TaskDBModelDao.createTable(db, ifNotExists);
        WaypointTempDao.createTable(db, ifNotExists);
        WaypointDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
        RunningTopRecordDao.createTable(db, ifNotExists);
        PedometerRecordDao.createTable(db, ifNotExists);
        CompetitionTaskDao.createTable(db, ifNotExists);
        CompetitionVersionDao.createTable(db, ifNotExists);
        CompetitionCheatDataDao.createTable(db, ifNotExists);
        RunningPedometerDao.createTable(db, ifNotExists);
        PedometerForHotAreaDao.createTable(db, ifNotExists);
        PassportInfoDao.createTable(db, ifNotExists);
        UserProfileEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Every upgrade path calls this with ifExists true, so a table that an older database
        // never had does not make the drop throw.
        ChatMessageDao.dropTable(db, ifExists);
        TaskDBModelDao.dropTable(db, ifExists);
        WaypointTempDao.dropTable(db, ifExists);
        WaypointDao.dropTable(db, ifExists);
        TrackDao.dropTable(db, ifExists);
        RunningTopRecordDao.dropTable(db, ifExists);
        PedometerRecordDao.dropTable(db, ifExists);
        CompetitionTaskDao.dropTable(db, ifExists);
        CompetitionVersionDao.dropTable(db, ifExists);
        CompetitionCheatDataDao.dropTable(db, ifExists);
        RunningPedometerDao.dropTable(db, ifExists);
        PedometerForHotAreaDao.dropTable(db, ifExists);
        PassportInfoDao.dropTable(db, ifExists);
        UserProfileEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade abstract, so only a subclass such as UpgradeOpenHelper can be instantiated.
     */
    public static abstract class BaseOpenHelper extends SQLiteOpenHelper {

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    // 数据库版本升级
    public static class UpgradeOpenHelper extends BaseOpenHelper{

		public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

        /**
         * Example: a database at version 26 opened by this build takes the 25-to-27 branch and
         * keeps its other tables, then gets the passport and profile tables at the end. A database
         * at 23 or 24 matches no branch, so all of its local rows are dropped.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Known old versions are migrated in place; any other version is recreated from scratch
            if(oldVersion == 22){
            	// Besides the three migrate calls, this branch creates the RunningPedometer and
            	// PedometerForHotArea tables through the helper. If any step throws, the catch
            	// drops every table and rebuilds an empty schema, so local data is lost.
            	try{
            		MigrationHelperUtils.migrate(db, TrackDao.class);
                	MigrationHelperUtils.migrate(db, WaypointDao.class);
                	MigrationHelperUtils.migrate(db, WaypointTempDao.class);
                	MigrationHelperUtils.createAllTables(db, false, RunningPedometerDao.class);
                	MigrationHelperUtils.createAllTables(db, false, PedometerForHotAreaDao.class);
            	} catch(Exception e){
            		// ifExists true lets the drop go through even when some tables are already
            		// gone or were never created.
            		DaoMaster.dropAllTables(db, true);
                	onCreate(db);
            	}
            } else if(oldVersion == 25 || oldVersion == 26 || oldVersion == 27){
            	try{
	        		MigrationHelperUtils.migrate(db, PedometerForHotAreaDao.class);
	        		MigrationHelperUtils.migrate(db, TrackDao.class);
	        	} catch(Exception e){
	        		DaoMaster.dropAllTables(db, true);
	        		onCreate(db);
	        	}
            } else if(oldVersion == 28 || oldVersion == 29 || oldVersion == 30){
        		try{
	        		// Databases at 28 to 30 only get the Track table migrated, and every other
	        		// table is kept as it is.
	        		MigrationHelperUtils.migrate(db, TrackDao.class);
        		} catch(Exception e){
        			DaoMaster.dropAllTables(db, true);
        			onCreate(db);
        		}
            } else {
            	DaoMaster.dropAllTables(db, true);
            	onCreate(db);
            }
            // The passport and profile tables are new at 31: a database kept in place gets them here.
            PassportInfoDao.createTable(db, true);
            UserProfileEntityDao.createTable(db, true);
        }
    }

    
    /**
     * registerDaoClass fills the inherited daoConfigMap, which both newSession overloads pass to
     * DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// 注册
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(TaskDBModelDao.class);
        registerDaoClass(WaypointTempDao.class);
        registerDaoClass(WaypointDao.class);
        registerDaoClass(TrackDao.class);
        registerDaoClass(RunningTopRecordDao.class);
        registerDaoClass(PedometerRecordDao.class);
        registerDaoClass(CompetitionTaskDao.class);
        registerDaoClass(CompetitionVersionDao.class);
        registerDaoClass(CompetitionCheatDataDao.class);
        registerDaoClass(RunningPedometerDao.class);
        registerDaoClass(PedometerForHotAreaDao.class);
        registerDaoClass(PassportInfoDao.class);
        registerDaoClass(UserProfileEntityDao.class);
	}
        
    @Override
	public DaoSession newSession() {
        // Session identity scope means that, within one session, loading the same row twice
        // through a DAO returns the cached entity object rather than a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

    @Override
	public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose another scope, such as IdentityScopeType.None, to turn off entity
        // caching for this session.
        return new DaoSession(db, type, daoConfigMap);
	}
}
