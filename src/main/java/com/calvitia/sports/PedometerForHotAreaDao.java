package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PEDOMETER_FOR_HOT_AREA".
*/
public class PedometerForHotAreaDao extends AbstractDao<GeoFenceRecord, Long> {

    public static final String TABLENAME = "PEDOMETER_FOR_HOT_AREA";

    /**
     * Properties of entity GeoFenceRecord.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties implements OtherNames {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property userId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property pedometerCount = new Property(4, Long.class, "pedometerCount", false, "PEDOMETER_COUNT");
        public final static Property areaCode = new Property(5, Long.class, "areaCode", false, "AREA_CODE");
        public final static Property areaName = new Property(6, String.class, "areaName", false, "AREA_NAME");
        public final static Property starttimeStamp = new Property(7, Long.class, "starttimeStamp", false, "STARTTIME_STAMP");
        public final static Property endtimeStamp = new Property(8, Long.class, "endtimeStamp", false, "ENDTIME_STAMP");
        public final static Property syncSteps = new Property(9, Long.class, "syncSteps", false, "SYNC_STEPS");
        public final static Property syncStatus = new Property(10, Long.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property currentSteps = new Property(11, Long.class, "currentSteps", false, "CURRENT_STEPS");
        public final static Property imageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property fenceID = new Property(13, String.class, "fenceID", false, "FENCE_ID");
    };

    /**
     * The same properties under the other spelling some callers use. They live outside
     * Properties, whose own fields DaoConfig reads by reflection, one per ordinal.
     */
    public interface OtherNames {
        Property StarttimeStamp = Properties.starttimeStamp;
        Property UserId = Properties.userId;
        Property Uuid = Properties.uuid;
    }

    public PedometerForHotAreaDao(DaoConfig config) {
        super(config);
    }
    
    public PedometerForHotAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PEDOMETER_FOR_HOT_AREA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"STATUS\" INTEGER," + // 3: status
                "\"PEDOMETER_COUNT\" INTEGER," + // 4: pedometerCount
                "\"AREA_CODE\" INTEGER," + // 5: areaCode
                "\"AREA_NAME\" TEXT," + // 6: areaName
                "\"STARTTIME_STAMP\" INTEGER," + // 7: starttimeStamp
                "\"ENDTIME_STAMP\" INTEGER," + // 8: endtimeStamp
                "\"SYNC_STEPS\" INTEGER," + // 9: syncSteps
                "\"SYNC_STATUS\" INTEGER," + // 10: syncStatus
                "\"CURRENT_STEPS\" INTEGER," + // 11: currentSteps
                "\"IMAGE_URL\" TEXT," + // 12: imageUrl
                "\"FENCE_ID\" TEXT);"); // 13: fenceID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDOMETER_FOR_HOT_AREA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GeoFenceRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Long pedometerCount = entity.getPedometerCount();
        if (pedometerCount != null) {
            stmt.bindLong(5, pedometerCount);
        }
 
        Long areaCode = entity.getAreaCode();
        if (areaCode != null) {
            stmt.bindLong(6, areaCode);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(7, areaName);
        }
 
        Long starttimeStamp = entity.getStarttimeStamp();
        if (starttimeStamp != null) {
            stmt.bindLong(8, starttimeStamp);
        }
 
        Long endtimeStamp = entity.getEndtimeStamp();
        if (endtimeStamp != null) {
            stmt.bindLong(9, endtimeStamp);
        }
 
        Long syncSteps = entity.getSyncSteps();
        if (syncSteps != null) {
            stmt.bindLong(10, syncSteps);
        }
 
        Long syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(11, syncStatus);
        }
 
        Long currentSteps = entity.getCurrentSteps();
        if (currentSteps != null) {
            stmt.bindLong(12, currentSteps);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        String fenceID = entity.getFenceID();
        if (fenceID != null) {
            stmt.bindString(14, fenceID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeoFenceRecord readEntity(Cursor cursor, int offset) {
        GeoFenceRecord entity = new GeoFenceRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pedometerCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // areaCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // areaName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // starttimeStamp
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // endtimeStamp
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // syncSteps
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // syncStatus
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // currentSteps
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // fenceID
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeoFenceRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPedometerCount(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAreaCode(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAreaName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStarttimeStamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEndtimeStamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSyncSteps(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSyncStatus(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCurrentSteps(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFenceID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GeoFenceRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GeoFenceRecord entity) {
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
