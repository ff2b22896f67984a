package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PEDOMETER_RECORD".
*/
public class PedometerRecordDao extends AbstractDao<PedometerRecord, Long> {

    public static final String TABLENAME = "PEDOMETER_RECORD";

    /**
     * Properties of entity PedometerRecord.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties implements OtherNames {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Step_count = new Property(3, Long.class, "step_count", false, "STEP_COUNT");
        public final static Property Running_step_counter = new Property(4, Long.class, "running_step_counter", false, "RUNNING_STEP_COUNTER");
        public final static Property SyncSteps = new Property(5, Long.class, "syncSteps", false, "SYNC_STEPS");
        public final static Property Avg_speed = new Property(6, Float.class, "avg_speed", false, "AVG_SPEED");
        public final static Property Avg_step_rate = new Property(7, Float.class, "avg_step_rate", false, "AVG_STEP_RATE");
        public final static Property Distance = new Property(8, Float.class, "distance", false, "DISTANCE");
        public final static Property Start_time = new Property(9, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(10, Long.class, "end_time", false, "END_TIME");
        public final static Property Total_time = new Property(11, Long.class, "total_time", false, "TOTAL_TIME");
        public final static Property Calories = new Property(12, Float.class, "calories", false, "CALORIES");
        public final static Property Mission_code = new Property(13, String.class, "mission_code", false, "MISSION_CODE");
        public final static Property Temp = new Property(14, String.class, "temp", false, "TEMP");
        public final static Property Temp1 = new Property(15, String.class, "temp1", false, "TEMP1");
        public final static Property Temp2 = new Property(16, String.class, "temp2", false, "TEMP2");
        public final static Property Extra = new Property(17, String.class, "extra", false, "EXTRA");
        public final static Property SyncServerTime = new Property(18, Long.class, "syncServerTime", false, "SYNC_SERVER_TIME");
        public final static Property Weather = new Property(19, String.class, "weather", false, "WEATHER");
        public final static Property Location = new Property(20, String.class, "location", false, "LOCATION");
        public final static Property Sync_status_server = new Property(21, Long.class, "sync_status_server", false, "SYNC_STATUS_SERVER");
        public final static Property RecordVersion = new Property(22, Integer.class, "recordVersion", false, "RECORD_VERSION");
        public final static Property UploadClientTime = new Property(23, Long.class, "uploadClientTime", false, "UPLOAD_CLIENT_TIME");
        public final static Property UploadSuccessClientTime = new Property(24, Long.class, "uploadSuccessClientTime", false, "UPLOAD_SUCCESS_CLIENT_TIME");
    };

    /**
     * The same properties under the other spelling some callers use. They live outside
     * Properties, whose own fields DaoConfig reads by reflection, one per ordinal.
     */
    public interface OtherNames {
        Property id = Properties.Id;
        Property userId = Properties.UserId;
        Property startTime = Properties.Start_time;
        Property stepCount = Properties.Step_count;
    }

    public PedometerRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PedometerRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PEDOMETER_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"UUID\" TEXT," + // 2: uuid
                "\"STEP_COUNT\" INTEGER," + // 3: step_count
                "\"RUNNING_STEP_COUNTER\" INTEGER," + // 4: running_step_counter
                "\"SYNC_STEPS\" INTEGER," + // 5: syncSteps
                "\"AVG_SPEED\" REAL," + // 6: avg_speed
                "\"AVG_STEP_RATE\" REAL," + // 7: avg_step_rate
                "\"DISTANCE\" REAL," + // 8: distance
                "\"START_TIME\" INTEGER," + // 9: start_time
                "\"END_TIME\" INTEGER," + // 10: end_time
                "\"TOTAL_TIME\" INTEGER," + // 11: total_time
                "\"CALORIES\" REAL," + // 12: calories
                "\"MISSION_CODE\" TEXT," + // 13: mission_code
                "\"TEMP\" TEXT," + // 14: temp
                "\"TEMP1\" TEXT," + // 15: temp1
                "\"TEMP2\" TEXT," + // 16: temp2
                "\"EXTRA\" TEXT," + // 17: extra
                "\"SYNC_SERVER_TIME\" INTEGER," + // 18: syncServerTime
                "\"WEATHER\" TEXT," + // 19: weather
                "\"LOCATION\" TEXT," + // 20: location
                "\"SYNC_STATUS_SERVER\" INTEGER," + // 21: sync_status_server
                "\"RECORD_VERSION\" INTEGER," + // 22: recordVersion
                "\"UPLOAD_CLIENT_TIME\" INTEGER," + // 23: uploadClientTime
                "\"UPLOAD_SUCCESS_CLIENT_TIME\" INTEGER);"); // 24: uploadSuccessClientTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDOMETER_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PedometerRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        Long step_count = entity.getStep_count();
        if (step_count != null) {
            stmt.bindLong(4, step_count);
        }
 
        Long running_step_counter = entity.getRunning_step_counter();
        if (running_step_counter != null) {
            stmt.bindLong(5, running_step_counter);
        }
 
        Long syncSteps = entity.getSyncSteps();
        if (syncSteps != null) {
            stmt.bindLong(6, syncSteps);
        }
 
        Float avg_speed = entity.getAvg_speed();
        if (avg_speed != null) {
            stmt.bindDouble(7, avg_speed);
        }
 
        Float avg_step_rate = entity.getAvg_step_rate();
        if (avg_step_rate != null) {
            stmt.bindDouble(8, avg_step_rate);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(9, distance);
        }
 
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(10, start_time);
        }
 
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(11, end_time);
        }
 
        Long total_time = entity.getTotal_time();
        if (total_time != null) {
            stmt.bindLong(12, total_time);
        }
 
        Float calories = entity.getCalories();
        if (calories != null) {
            stmt.bindDouble(13, calories);
        }
 
        String mission_code = entity.getMission_code();
        if (mission_code != null) {
            stmt.bindString(14, mission_code);
        }
 
        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(15, temp);
        }
 
        String temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindString(16, temp1);
        }
 
        String temp2 = entity.getTemp2();
        if (temp2 != null) {
            stmt.bindString(17, temp2);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(18, extra);
        }
 
        Long syncServerTime = entity.getSyncServerTime();
        if (syncServerTime != null) {
            stmt.bindLong(19, syncServerTime);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(20, weather);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(21, location);
        }
 
        Long sync_status_server = entity.getSync_status_server();
        if (sync_status_server != null) {
            stmt.bindLong(22, sync_status_server);
        }
 
        Integer recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindLong(23, recordVersion);
        }
 
        Long uploadClientTime = entity.getUploadClientTime();
        if (uploadClientTime != null) {
            stmt.bindLong(24, uploadClientTime);
        }
 
        Long uploadSuccessClientTime = entity.getUploadSuccessClientTime();
        if (uploadSuccessClientTime != null) {
            stmt.bindLong(25, uploadSuccessClientTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PedometerRecord readEntity(Cursor cursor, int offset) {
        PedometerRecord entity = new PedometerRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // step_count
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // running_step_counter
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // syncSteps
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // avg_speed
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // avg_step_rate
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // distance
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // start_time
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // end_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // total_time
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // calories
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mission_code
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // temp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // temp1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // temp2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // extra
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // syncServerTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // weather
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // location
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // sync_status_server
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // recordVersion
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // uploadClientTime
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24) // uploadSuccessClientTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PedometerRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStep_count(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRunning_step_counter(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSyncSteps(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAvg_speed(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setAvg_step_rate(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setDistance(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setStart_time(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEnd_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTotal_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCalories(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setMission_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTemp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTemp1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTemp2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSyncServerTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setWeather(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocation(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSync_status_server(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setRecordVersion(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setUploadClientTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setUploadSuccessClientTime(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PedometerRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PedometerRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
