/*
 * Maps Track objects to rows of the SQLite table TRACK and back, as a greenDAO AbstractDao keyed
 * by the Long trackId. Properties gives each of the 44 columns an ordinal. That ordinal shows up
 * as the bind index minus one in bindValues and as the cursor position past offset in both
 * readEntity methods, so a column added or moved has to be changed in Properties, createTable,
 * bindValues and both read methods together. The base class calls bindValues when writing, and
 * readKey and readEntity when loading. It calls updateKeyAfterInsert once SQLite has given a new
 * row its rowid. OtherNames adds a second set of names for some of the properties.
 */
package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TRACK".
*/
public class TrackDao extends AbstractDao<Track, Long> {

    /**
     * Table name without quotes; createTable and dropTable spell the name out as a literal rather
     * than reading this constant, so renaming the table means editing them as well.
     */
    public static final String TABLENAME = "TRACK";

    /**
     * Properties of entity Track.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties implements OtherNames {
        /**
         * Ordinal 0 is a String stored in the lowercase quoted column id; its fourth argument is
         * false, so it is not the key, and the schema puts no UNIQUE clause on it, so several rows
         * may hold the same id.
         */
        public final static Property id = new Property(0, String.class, "id", false, "id");
        /**
         * The only property flagged as primary key; its column is INTEGER PRIMARY KEY, which
         * SQLite treats as the rowid, so readKey, getKey and updateKeyAfterInsert all deal with
         * this one value.
         */
        public final static Property TrackId = new Property(1, Long.class, "trackId", true, "TRACK_ID");
        /**
         * Float properties like this one go into REAL columns and are read back with getFloat, so
         * a loaded value has float precision even though SQLite keeps a double.
         */
        public final static Property Distance = new Property(2, Float.class, "distance", false, "DISTANCE");
        public final static Property StartTime = new Property(3, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, Long.class, "endTime", false, "END_TIME");
        public final static Property TotalTime = new Property(5, Long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property SyncTime = new Property(6, Long.class, "syncTime", false, "SYNC_TIME");
        /**
         * Typed Long; OtherNames also exposes this same Property object as IsSynced and
         * syncStatus, so all three names filter the SYNC_STATUS column.
         */
        public final static Property SyncStatus = new Property(7, Long.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property SId = new Property(8, Long.class, "sId", false, "S_ID");
        public final static Property UserId = new Property(9, Long.class, "userId", false, "USER_ID");
        public final static Property Calories = new Property(10, Long.class, "calories", false, "CALORIES");
        public final static Property AvgSpeed = new Property(11, Float.class, "avgSpeed", false, "AVG_SPEED");
        public final static Property MinAvgSpeed = new Property(12, Float.class, "minAvgSpeed", false, "MIN_AVG_SPEED");
        public final static Property SpeedPace = new Property(13, Long.class, "speedPace", false, "SPEED_PACE");
        public final static Property MaxAvgSpeed = new Property(14, Float.class, "maxAvgSpeed", false, "MAX_AVG_SPEED");
        public final static Property HighAltitude = new Property(15, Double.class, "highAltitude", false, "HIGH_ALTITUDE");
        public final static Property LowAltitude = new Property(16, Double.class, "lowAltitude", false, "LOW_ALTITUDE");
        public final static Property TotalUp = new Property(17, Double.class, "totalUp", false, "TOTAL_UP");
        public final static Property TotalDown = new Property(18, Double.class, "totalDown", false, "TOTAL_DOWN");
        /**
         * Integer properties are widened to long by bindLong when written and read back with
         * getInt.
         */
        public final static Property RunningMode = new Property(19, Integer.class, "runningMode", false, "RUNNING_MODE");
        /**
         * String properties map to TEXT columns and are bound with bindString only when the field
         * is non-null.
         */
        public final static Property WatermarkLocalPath = new Property(20, String.class, "watermarkLocalPath", false, "WATERMARK_LOCAL_PATH");
        public final static Property WatermarkServerUrl = new Property(21, String.class, "watermarkServerUrl", false, "WATERMARK_SERVER_URL");
        public final static Property Weather = new Property(22, String.class, "weather", false, "WEATHER");
        public final static Property Temp = new Property(23, String.class, "temp", false, "TEMP");
        public final static Property Temp1 = new Property(24, Long.class, "temp1", false, "TEMP1");
        public final static Property Temp2 = new Property(25, Long.class, "temp2", false, "TEMP2");
        /**
         * Boolean properties are written as INTEGER 1 or 0 by bindValues and read back as true for
         * any non-zero value.
         */
        public final static Property IsShared = new Property(26, Boolean.class, "isShared", false, "IS_SHARED");
        public final static Property IsFinished = new Property(27, Boolean.class, "isFinished", false, "IS_FINISHED");
        public final static Property RankDistance = new Property(28, Float.class, "rankDistance", false, "RANK_DISTANCE");
        public final static Property RankSpeedPace = new Property(29, Float.class, "rankSpeedPace", false, "RANK_SPEED_PACE");
        /**
         * Double properties go to REAL columns and come back through getDouble, so unlike the
         * Float ones they are not narrowed on load.
         */
        public final static Property RunningModeSetting = new Property(30, Double.class, "runningModeSetting", false, "RUNNING_MODE_SETTING");
        public final static Property StepCount = new Property(31, Long.class, "stepCount", false, "STEP_COUNT");
        public final static Property AvgStepRate = new Property(32, Double.class, "avgStepRate", false, "AVG_STEP_RATE");
        public final static Property Name = new Property(33, String.class, "name", false, "NAME");
        public final static Property RegTime = new Property(34, Double.class, "regTime", false, "REG_TIME");
        public final static Property Uuid = new Property(35, String.class, "uuid", false, "UUID");
        public final static Property Comments = new Property(36, String.class, "comments", false, "COMMENTS");
        public final static Property MissionResultId = new Property(37, Long.class, "missionResultId", false, "MISSION_RESULT_ID");
        public final static Property MissionResultUuid = new Property(38, String.class, "missionResultUuid", false, "MISSION_RESULT_UUID");
        public final static Property PaceSpeed = new Property(39, Double.class, "paceSpeed", false, "PACE_SPEED");
        public final static Property MissionCode = new Property(40, String.class, "missionCode", false, "MISSION_CODE");
        public final static Property RecordVersion = new Property(41, Integer.class, "recordVersion", false, "RECORD_VERSION");
        public final static Property IsDel = new Property(42, Integer.class, "isDel", false, "IS_DEL");
        public final static Property ReportFlag = new Property(43, Integer.class, "reportFlag", false, "REPORT_FLAG");
    };

    /**
     * The same properties under the other names some callers use: other spellings, and IsSynced
     * for the sync status. They live outside Properties, whose own fields DaoConfig reads by
     * reflection, one per ordinal.
     */
    public interface OtherNames {
        Property Id = Properties.id;
        /**
         * IsSynced has no column of its own; it is Properties.SyncStatus, so a condition built
         * from it tests SYNC_STATUS.
         */
        Property IsSynced = Properties.SyncStatus;
        /**
         * The lowercase names from here on repeat properties under their entity field spelling;
         * interface fields are implicitly public, static and final, so each is a constant pointing
         * at the very object it aliases.
         */
        Property trackId = Properties.TrackId;
        Property userId = Properties.UserId;
        Property sId = Properties.SId;
        Property isFinished = Properties.IsFinished;
        Property distance = Properties.Distance;
        Property endTime = Properties.EndTime;
        Property totalTime = Properties.TotalTime;
        Property calories = Properties.Calories;
        Property speedPace = Properties.SpeedPace;
        Property avgSpeed = Properties.AvgSpeed;
        Property highAltitude = Properties.HighAltitude;
        Property lowAltitude = Properties.LowAltitude;
        Property maxAvgSpeed = Properties.MaxAvgSpeed;
        Property minAvgSpeed = Properties.MinAvgSpeed;
        Property stepCount = Properties.StepCount;
        Property syncStatus = Properties.SyncStatus;
        Property syncTime = Properties.SyncTime;
        Property temp = Properties.Temp;
        /**
         * Only some properties get an alias here; temp1, for one, has none, so callers must use
         * Properties.Temp1 for it.
         */
        Property temp2 = Properties.Temp2;
        Property totalDown = Properties.TotalDown;
        Property totalUp = Properties.TotalUp;
        Property watermarkLocalPath = Properties.WatermarkLocalPath;
        Property watermarkServerUrl = Properties.WatermarkServerUrl;
    }

    public TrackDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed straight to AbstractDao; nothing in this class reads it.
     */
    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so with ifNotExists true a repeated call
        // leaves both the table and the index in place instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TRACK_ID is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // inserting NULL there yields a fresh unique key. No column carries NOT NULL, UNIQUE or
        // DEFAULT, so any of them may be NULL, which both read methods turn into a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK\" (" + //
                "\"id\" TEXT," + // 0: id
                "\"TRACK_ID\" INTEGER PRIMARY KEY ," + // 1: trackId
                "\"DISTANCE\" REAL," + // 2: distance
                "\"START_TIME\" INTEGER," + // 3: startTime
                "\"END_TIME\" INTEGER," + // 4: endTime
                "\"TOTAL_TIME\" INTEGER," + // 5: totalTime
                "\"SYNC_TIME\" INTEGER," + // 6: syncTime
                "\"SYNC_STATUS\" INTEGER," + // 7: syncStatus
                "\"S_ID\" INTEGER," + // 8: sId
                "\"USER_ID\" INTEGER," + // 9: userId
                "\"CALORIES\" INTEGER," + // 10: calories
                "\"AVG_SPEED\" REAL," + // 11: avgSpeed
                "\"MIN_AVG_SPEED\" REAL," + // 12: minAvgSpeed
                "\"SPEED_PACE\" INTEGER," + // 13: speedPace
                "\"MAX_AVG_SPEED\" REAL," + // 14: maxAvgSpeed
                "\"HIGH_ALTITUDE\" REAL," + // 15: highAltitude
                "\"LOW_ALTITUDE\" REAL," + // 16: lowAltitude
                "\"TOTAL_UP\" REAL," + // 17: totalUp
                "\"TOTAL_DOWN\" REAL," + // 18: totalDown
                "\"RUNNING_MODE\" INTEGER," + // 19: runningMode
                "\"WATERMARK_LOCAL_PATH\" TEXT," + // 20: watermarkLocalPath
                "\"WATERMARK_SERVER_URL\" TEXT," + // 21: watermarkServerUrl
                "\"WEATHER\" TEXT," + // 22: weather
                "\"TEMP\" TEXT," + // 23: temp
                "\"TEMP1\" INTEGER," + // 24: temp1
                "\"TEMP2\" INTEGER," + // 25: temp2
                "\"IS_SHARED\" INTEGER," + // 26: isShared
                "\"IS_FINISHED\" INTEGER," + // 27: isFinished
                "\"RANK_DISTANCE\" REAL," + // 28: rankDistance
                "\"RANK_SPEED_PACE\" REAL," + // 29: rankSpeedPace
                "\"RUNNING_MODE_SETTING\" REAL," + // 30: runningModeSetting
                "\"STEP_COUNT\" INTEGER," + // 31: stepCount
                "\"AVG_STEP_RATE\" REAL," + // 32: avgStepRate
                "\"NAME\" TEXT," + // 33: name
                "\"REG_TIME\" REAL," + // 34: regTime
                "\"UUID\" TEXT," + // 35: uuid
                "\"COMMENTS\" TEXT," + // 36: comments
                "\"MISSION_RESULT_ID\" INTEGER," + // 37: missionResultId
                "\"MISSION_RESULT_UUID\" TEXT," + // 38: missionResultUuid
                "\"PACE_SPEED\" REAL," + // 39: paceSpeed
                "\"MISSION_CODE\" TEXT," + // 40: missionCode
                "\"RECORD_VERSION\" INTEGER," + // 41: recordVersion
                "\"IS_DEL\" INTEGER," + // 42: isDel
                "\"REPORT_FLAG\" INTEGER);"); // 43: reportFlag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TRACK_TRACK_ID ON TRACK" +
                " (\"TRACK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error raised from
        // execSQL; SQLite drops the table's index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Track entity) {
        // A statement may be reused for many entities, and parameters below are skipped for null
        // fields; clearing first makes every skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indices are the Property ordinal plus one because SQLite parameters are numbered
        // from 1: id, ordinal 0, goes to parameter 1, and reportFlag, ordinal 43, to parameter 44.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long trackId = entity.getTrackId();
        if (trackId != null) {
            // When trackId is null, parameter 2 stays NULL, SQLite assigns the next rowid on
            // insert, and updateKeyAfterInsert copies that number back into the entity.
            stmt.bindLong(2, trackId);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            // The Float is unboxed and widened to double; 0.1f, for example, is stored as
            // 0.10000000149011612, and getFloat in readEntity narrows it back to 0.1f.
            stmt.bindDouble(3, distance);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(4, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(5, endTime);
        }
 
        Long totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(6, totalTime);
        }
 
        Long syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindLong(7, syncTime);
        }
 
        Long syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(8, syncStatus);
        }
 
        Long sId = entity.getSId();
        if (sId != null) {
            stmt.bindLong(9, sId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
 
        Long calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(11, calories);
        }
 
        Float avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindDouble(12, avgSpeed);
        }
 
        Float minAvgSpeed = entity.getMinAvgSpeed();
        if (minAvgSpeed != null) {
            stmt.bindDouble(13, minAvgSpeed);
        }
 
        Long speedPace = entity.getSpeedPace();
        if (speedPace != null) {
            stmt.bindLong(14, speedPace);
        }
 
        Float maxAvgSpeed = entity.getMaxAvgSpeed();
        if (maxAvgSpeed != null) {
            stmt.bindDouble(15, maxAvgSpeed);
        }
 
        Double highAltitude = entity.getHighAltitude();
        if (highAltitude != null) {
            stmt.bindDouble(16, highAltitude);
        }
 
        Double lowAltitude = entity.getLowAltitude();
        if (lowAltitude != null) {
            stmt.bindDouble(17, lowAltitude);
        }
 
        Double totalUp = entity.getTotalUp();
        if (totalUp != null) {
            stmt.bindDouble(18, totalUp);
        }
 
        Double totalDown = entity.getTotalDown();
        if (totalDown != null) {
            stmt.bindDouble(19, totalDown);
        }
 
        Integer runningMode = entity.getRunningMode();
        if (runningMode != null) {
            // The Integer is widened to long for bindLong; a runningMode of 3 is stored as the
            // INTEGER 3.
            stmt.bindLong(20, runningMode);
        }
 
        String watermarkLocalPath = entity.getWatermarkLocalPath();
        if (watermarkLocalPath != null) {
            stmt.bindString(21, watermarkLocalPath);
        }
 
        String watermarkServerUrl = entity.getWatermarkServerUrl();
        if (watermarkServerUrl != null) {
            stmt.bindString(22, watermarkServerUrl);
        }
 
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(23, weather);
        }
 
        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(24, temp);
        }
 
        Long temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindLong(25, temp1);
        }
 
        Long temp2 = entity.getTemp2();
        if (temp2 != null) {
            stmt.bindLong(26, temp2);
        }
 
        Boolean isShared = entity.getIsShared();
        if (isShared != null) {
            // A true isShared is stored as 1 and false as 0; a null one leaves the column NULL,
            // which readEntity keeps apart from false.
            stmt.bindLong(27, isShared ? 1L: 0L);
        }
 
        Boolean isFinished = entity.getIsFinished();
        if (isFinished != null) {
            stmt.bindLong(28, isFinished ? 1L: 0L);
        }
 
        Float rankDistance = entity.getRankDistance();
        if (rankDistance != null) {
            stmt.bindDouble(29, rankDistance);
        }
 
        Float rankSpeedPace = entity.getRankSpeedPace();
        if (rankSpeedPace != null) {
            stmt.bindDouble(30, rankSpeedPace);
        }
 
        Double runningModeSetting = entity.getRunningModeSetting();
        if (runningModeSetting != null) {
            stmt.bindDouble(31, runningModeSetting);
        }
 
        Long stepCount = entity.getStepCount();
        if (stepCount != null) {
            stmt.bindLong(32, stepCount);
        }
 
        Double avgStepRate = entity.getAvgStepRate();
        if (avgStepRate != null) {
            stmt.bindDouble(33, avgStepRate);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(34, name);
        }
 
        Double regTime = entity.getRegTime();
        if (regTime != null) {
            stmt.bindDouble(35, regTime);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(36, uuid);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(37, comments);
        }
 
        Long missionResultId = entity.getMissionResultId();
        if (missionResultId != null) {
            stmt.bindLong(38, missionResultId);
        }
 
        String missionResultUuid = entity.getMissionResultUuid();
        if (missionResultUuid != null) {
            stmt.bindString(39, missionResultUuid);
        }
 
        Double paceSpeed = entity.getPaceSpeed();
        if (paceSpeed != null) {
            stmt.bindDouble(40, paceSpeed);
        }
 
        String missionCode = entity.getMissionCode();
        if (missionCode != null) {
            stmt.bindString(41, missionCode);
        }
 
        Integer recordVersion = entity.getRecordVersion();
        if (recordVersion != null) {
            stmt.bindLong(42, recordVersion);
        }
 
        Integer isDel = entity.getIsDel();
        if (isDel != null) {
            // isDel is an Integer, not a Boolean, so whatever number the entity holds is stored as
            // is rather than reduced to 1 or 0.
            stmt.bindLong(43, isDel);
        }
 
        Integer reportFlag = entity.getReportFlag();
        if (reportFlag != null) {
            // This is the last parameter, so the statement expects 44 values, one per column in
            // createTable.
            stmt.bindLong(44, reportFlag);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits one past offset because id occupies the first position; the isNull check
        // turns a NULL TRACK_ID into a null key instead of reading it as a number.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Offset lets this entity's columns start partway through a cursor that holds other
        // columns first; each value is read at offset plus its Property ordinal, so with offset 5
        // distance comes from cursor column 7. Each column is tested with isNull before it is
        // read, so NULL becomes null rather than a primitive value. The constructor takes ordinals
        // 0 through 42 only.
        Track entity = new Track( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // trackId
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // distance
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // totalTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // syncTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // syncStatus
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // calories
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // avgSpeed
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // minAvgSpeed
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // speedPace
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // maxAvgSpeed
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // highAltitude
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // lowAltitude
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // totalUp
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // totalDown
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // runningMode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // watermarkLocalPath
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // watermarkServerUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // weather
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // temp
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // temp1
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // temp2
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isShared
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isFinished
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // rankDistance
            cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29), // rankSpeedPace
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // runningModeSetting
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // stepCount
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // avgStepRate
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // name
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // regTime
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // uuid
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // comments
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // missionResultId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // missionResultUuid
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // paceSpeed
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // missionCode
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // recordVersion
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42) // isDel
        );
        // reportFlag, ordinal 43, is not a constructor argument, so it is filled through its
        // setter; any further column handled this way needs a matching line here and in the
        // overload below.
        entity.setReportFlag(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        // Refills an existing Track in place using the same positions as the creating overload,
        // overwriting every field, with null where a column is NULL, so nothing from the object's
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // trackId is overwritten too, so refreshing an object from a row with another key changes
        // the object's key.
        entity.setTrackId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDistance(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTotalTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSyncTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSyncStatus(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCalories(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setAvgSpeed(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setMinAvgSpeed(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setSpeedPace(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setMaxAvgSpeed(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setHighAltitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setLowAltitude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setTotalUp(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setTotalDown(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setRunningMode(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setWatermarkLocalPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWatermarkServerUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWeather(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTemp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTemp1(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setTemp2(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        // A stored 1 reads as true and 0 as false, and any other non-zero value, such as 2, also
        // reads as true.
        entity.setIsShared(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setIsFinished(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setRankDistance(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setRankSpeedPace(cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29));
        entity.setRunningModeSetting(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setStepCount(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setAvgStepRate(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRegTime(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setUuid(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setComments(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMissionResultId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setMissionResultUuid(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPaceSpeed(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setMissionCode(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setRecordVersion(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setIsDel(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        // reportFlag is the last column, ordinal 43, matching bind parameter 44 in bindValues.
        entity.setReportFlag(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Track entity, long rowId) {
        // rowId is the rowid SQLite assigned, and since TRACK_ID aliases the rowid it equals the
        // stored key; an insert that gets rowid 12 leaves the entity with trackId 12, whether the
        // field was null or already 12.
        entity.setTrackId(rowId);
        // The same number is returned to AbstractDao as the entity's new key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Track entity) {
        // A null entity yields a null key instead of throwing; a non-null entity also yields null
        // until its trackId is set by a caller, by readEntity or by updateKeyAfterInsert.
        if(entity != null) {
            return entity.getTrackId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that Track objects may be changed in place, which both the
        // setter-based readEntity overload and updateKeyAfterInsert do.
        return true;
    }
    
}
