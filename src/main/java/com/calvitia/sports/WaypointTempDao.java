package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "WAYPOINT_TEMP".
*/
public class WaypointTempDao extends AbstractDao<TrackPoint, Long> {

    public static final String TABLENAME = "WAYPOINT_TEMP";

    /**
     * Properties of entity TrackPoint.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property trackId = new Property(1, Long.class, "trackId", false, "TRACK_ID");
        public final static Property latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property altitude = new Property(4, Double.class, "altitude", false, "ALTITUDE");
        public final static Property speed = new Property(5, Float.class, "speed", false, "SPEED");
        public final static Property accuracy = new Property(6, Float.class, "accuracy", false, "ACCURACY");
        public final static Property time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property type = new Property(8, Long.class, "type", false, "TYPE");
        public final static Property pedometerCount = new Property(9, Long.class, "pedometerCount", false, "PEDOMETER_COUNT");
        public final static Property distance = new Property(10, Float.class, "distance", false, "DISTANCE");
        public final static Property totalTime = new Property(11, Long.class, "totalTime", false, "TOTAL_TIME");
    };

    public WaypointTempDao(DaoConfig config) {
        super(config);
    }
    
    public WaypointTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WAYPOINT_TEMP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TRACK_ID\" INTEGER," + // 1: trackId
                "\"LATITUDE\" REAL," + // 2: latitude
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"ALTITUDE\" REAL," + // 4: altitude
                "\"SPEED\" REAL," + // 5: speed
                "\"ACCURACY\" REAL," + // 6: accuracy
                "\"TIME\" INTEGER," + // 7: time
                "\"TYPE\" INTEGER," + // 8: type
                "\"PEDOMETER_COUNT\" INTEGER," + // 9: pedometerCount
                "\"DISTANCE\" REAL," + // 10: distance
                "\"TOTAL_TIME\" INTEGER);"); // 11: totalTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAYPOINT_TEMP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TrackPoint entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(2, trackId);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindDouble(5, altitude);
        }
 
        Float speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindDouble(6, speed);
        }
 
        Float accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindDouble(7, accuracy);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        Long type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Long pedometerCount = entity.getPedometerCount();
        if (pedometerCount != null) {
            stmt.bindLong(10, pedometerCount);
        }
 
        Float distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(11, distance);
        }
 
        Long totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(12, totalTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrackPoint readEntity(Cursor cursor, int offset) {
        TrackPoint entity = new TrackPoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // trackId
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // altitude
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // speed
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // accuracy
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // pedometerCount
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // distance
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // totalTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrackPoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setSpeed(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setAccuracy(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPedometerCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDistance(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTotalTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TrackPoint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TrackPoint entity) {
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
