package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RUNNING_PEDOMETER".
*/
public class RunningPedometerDao extends AbstractDao<TrackEvent, Long> {

    public static final String TABLENAME = "RUNNING_PEDOMETER";

    /**
     * Properties of entity TrackEvent.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property trackId = new Property(1, Long.class, "trackId", false, "TRACK_ID");
        public final static Property timeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property pedometerCount = new Property(3, Long.class, "pedometerCount", false, "PEDOMETER_COUNT");
        public final static Property type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property totalSeconds = new Property(5, Long.class, "totalSeconds", false, "TOTAL_SECONDS");
        public final static Property extra = new Property(6, String.class, "extra", false, "EXTRA");
        public final static Property extend = new Property(7, Long.class, "extend", false, "EXTEND");
        public final static Property status = new Property(8, Integer.class, "status", false, "STATUS");
    };

    public RunningPedometerDao(DaoConfig config) {
        super(config);
    }
    
    public RunningPedometerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_PEDOMETER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TRACK_ID\" INTEGER," + // 1: trackId
                "\"TIME_STAMP\" INTEGER," + // 2: timeStamp
                "\"PEDOMETER_COUNT\" INTEGER," + // 3: pedometerCount
                "\"TYPE\" INTEGER," + // 4: type
                "\"TOTAL_SECONDS\" INTEGER," + // 5: totalSeconds
                "\"EXTRA\" TEXT," + // 6: extra
                "\"EXTEND\" INTEGER," + // 7: extend
                "\"STATUS\" INTEGER);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_PEDOMETER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TrackEvent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(2, trackId);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }
 
        Long pedometerCount = entity.getPedometerCount();
        if (pedometerCount != null) {
            stmt.bindLong(4, pedometerCount);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Long totalSeconds = entity.getTotalSeconds();
        if (totalSeconds != null) {
            stmt.bindLong(6, totalSeconds);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
 
        Long extend = entity.getExtend();
        if (extend != null) {
            stmt.bindLong(8, extend);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrackEvent readEntity(Cursor cursor, int offset) {
        TrackEvent entity = new TrackEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // trackId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeStamp
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // pedometerCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // totalSeconds
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // extend
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrackEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPedometerCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotalSeconds(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtend(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TrackEvent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TrackEvent entity) {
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
