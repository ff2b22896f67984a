package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMPETITION_CHEAT_DATA".
*/
public class CompetitionCheatDataDao extends AbstractDao<LocationSample, Long> {

    public static final String TABLENAME = "COMPETITION_CHEAT_DATA";

    /**
     * Properties of entity LocationSample.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property teamId = new Property(2, Integer.class, "teamId", false, "TEAM_ID");
        public final static Property longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property timeStamp = new Property(5, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property steps = new Property(6, Integer.class, "steps", false, "STEPS");
        public final static Property speed = new Property(7, Double.class, "speed", false, "SPEED");
        public final static Property missionId = new Property(8, Integer.class, "missionId", false, "MISSION_ID");
        public final static Property status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property accuracy = new Property(10, Float.class, "accuracy", false, "ACCURACY");
        public final static Property pedometerCount = new Property(11, Long.class, "pedometerCount", false, "PEDOMETER_COUNT");
        public final static Property distance = new Property(12, Double.class, "distance", false, "DISTANCE");
    };

    public CompetitionCheatDataDao(DaoConfig config) {
        super(config);
    }
    
    public CompetitionCheatDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPETITION_CHEAT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"TEAM_ID\" INTEGER," + // 2: teamId
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"TIME_STAMP\" INTEGER," + // 5: timeStamp
                "\"STEPS\" INTEGER," + // 6: steps
                "\"SPEED\" REAL," + // 7: speed
                "\"MISSION_ID\" INTEGER," + // 8: missionId
                "\"STATUS\" INTEGER," + // 9: status
                "\"ACCURACY\" REAL," + // 10: accuracy
                "\"PEDOMETER_COUNT\" INTEGER," + // 11: pedometerCount
                "\"DISTANCE\" REAL);"); // 12: distance
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPETITION_CHEAT_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocationSample entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        Integer teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(3, teamId);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(6, timeStamp);
        }
 
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(7, steps);
        }
 
        Double speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(8, speed);
        }
 
        Integer missionId = entity.getMissionId();
        if (missionId != null) {
            stmt.bindLong(9, missionId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Float accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(11, accuracy);
        }
 
        Long pedometerCount = entity.getPedometerCount();
        if (pedometerCount != null) {
            stmt.bindLong(12, pedometerCount);
        }
 
        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(13, distance);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationSample readEntity(Cursor cursor, int offset) {
        LocationSample entity = new LocationSample( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // teamId
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // timeStamp
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // steps
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // speed
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // missionId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // accuracy
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // pedometerCount
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // distance
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationSample entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeamId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSteps(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setMissionId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAccuracy(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setPedometerCount(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDistance(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocationSample entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LocationSample entity) {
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
